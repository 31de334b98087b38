// Stand-in for Aliyun EMAS APM (not served): base type of a feature component named in ApmOptions.
package com.aliyun.emas.apm;

public abstract class BaseComponent {
}
