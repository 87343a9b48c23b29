// Stand-in for the LeCloud SDK's advert to play (not served): adverts are not played here.
package com.lecloud.ad;

import java.io.Serializable;

public class AdPlayInfo implements Serializable {
}
