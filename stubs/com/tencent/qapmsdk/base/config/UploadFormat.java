// Stand-in for Tencent QAPM (not served): format breadcrumbs are uploaded in.
package com.tencent.qapmsdk.base.config;

public enum UploadFormat {
    FILE, JSON
}
