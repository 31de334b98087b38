// Stand-in for Tencent QAPM (not served): the encryption envelope of a stored event file.
package com.tencent.qapmsdk.base.meta;

public class EncryptInfo {
    private String key;
    private String data;
    private String iv;
    private String md5;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getIv() { return iv; }
    public void setIv(String iv) { this.iv = iv; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
}
