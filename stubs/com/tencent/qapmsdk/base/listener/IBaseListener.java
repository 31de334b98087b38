// Stand-in for Tencent QAPM (not served): listener a monitor plugin may be given.
package com.tencent.qapmsdk.base.listener;

public interface IBaseListener {
}
