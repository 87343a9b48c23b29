// Stand-in for the Tencent IM SDK's element types (see TIMManager).
package com.tencent;

public enum TIMElemType {
    Text, Custom
}
