// Stand-in for the LeCloud SDK's advert event (not served): adverts are not played here.
package com.letv.controller;

class AdControlEvent {
    private final Object adInfo;

    AdControlEvent(Object adInfo) {
        this.adInfo = adInfo;
    }

    Object getAdInfo() {
        return adInfo;
    }
}
