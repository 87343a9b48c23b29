// Stand-in for the LeCloud SDK's error constants (not served).
package com.lecloud.base.common;

public interface LecloudErrorConstant {
}
