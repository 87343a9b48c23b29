// Stand-in for banner 1.4's page animations; the stand-in banner switches pages without animation.
package com.youth.banner;

public enum Transformer {
    Default, DepthPage
}
