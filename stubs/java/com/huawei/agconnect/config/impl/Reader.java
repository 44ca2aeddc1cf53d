// Stand-in for Huawei AGConnect's config Reader: a value by "/a/b" path, or the default.
package com.huawei.agconnect.config.impl;

public interface Reader {
    String getString(String path, String defaultValue);
}
