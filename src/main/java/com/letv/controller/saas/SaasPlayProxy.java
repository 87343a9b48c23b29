/*
 * A play proxy variant for SaaS video-on-demand. createPlayProxyModel supplies a
 * SaasPlayProxyModel, which lets setVodParamer store the SaaS user id and token. It also lets
 * startPlayWorker start a SaasVodPlayWorker configured from that model. Any other model type falls
 * back to the base PlayProxy behaviour. saveMediaInfo keeps three extra values from the media info
 * on this proxy.
 */
package com.letv.controller.saas;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.dispatcher.play.entity.Config;
import com.lecloud.dispatcher.sass.SaasVodPlayWorker;
import com.lecloud.dispatcher.worker.BaseWorkerRequestUseTime;
import com.lecloud.dispatcher.worker.DispacherCallback;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.js.webview.JavaJsProxy;
import com.letv.controller.PlayContext;
import com.letv.controller.PlayProxy;
import com.letv.controller.model.PlayProxyModel;
import com.letv.universal.iplay.ISplayer;

public class SaasPlayProxy extends PlayProxy {

    /**
     * These are the Bundle keys setVodParamer reads for the SaaS user id and user token.
     */
    public static final String SAAS_USERID = "saasuserid";
    public static final String SAAS_UTOKEN = "saasutoken";

    private int ashowmin;
    private int needbuy;
    private long trylooktime;

    public SaasPlayProxy(ISplayer player, PlayContext playContext) {
        super(player, playContext);
    }

    @Override
    protected PlayProxyModel createPlayProxyModel() {
        return new SaasPlayProxyModel();
    }

    @Override
    public BaseWorkerRequestUseTime startPlayWorker(Context applicationContext, JavaJsProxy jsProxy, PlayProxyModel model, DispacherCallback dispacherCallback) {
        // Only a SaasPlayProxyModel gets the SaaS worker; any other model goes unchanged to the
        // base implementation.
        if (model instanceof SaasPlayProxyModel) {
            SaasPlayProxyModel saasPlayProxyModel = (SaasPlayProxyModel) model;
            SaasVodPlayWorker worker = new SaasVodPlayWorker(applicationContext.getApplicationContext(), jsProxy);
            Config cf = new Config();
            cf.setUserUnique(saasPlayProxyModel.getUuid());
            cf.setVideoUnique(saasPlayProxyModel.getVuid());
            cf.setPayerName("0");
            cf.setBusinessline(saasPlayProxyModel.getBusinessline());
            cf.setCustomerId(saasPlayProxyModel.getCustomerid());
            cf.setUserId(saasPlayProxyModel.getUserId());
            cf.setUtoken(saasPlayProxyModel.getUtoken());
            worker.playVideo(cf);
            // The callback is registered only after playVideo has been called. The worker is then
            // returned to the caller.
            worker.registerCallback(dispacherCallback);

            return worker;
        }

        return super.startPlayWorker(applicationContext, jsProxy, model, dispacherCallback);
    }

    @Override
    protected void setVodParamer(PlayProxyModel model, Bundle paramer, PlayContext playContext) {
        String uuid = paramer.getString("uuid");
        String vuid = paramer.getString("vuid");
        model.setUuid(uuid);
        model.setVuid(vuid);
        model.setUserkey(paramer.getString("userkey"));
        model.setCheckCode(paramer.getString("checkCode"));
        model.setPlayName(paramer.getString("playname"));
        // 未传serviceNumber时默认为101
        model.setBusinessline(TextUtils.isEmpty(paramer.getString("serviceNumber")) ? "101" : paramer.getString("serviceNumber"));
        model.setCustomerid(paramer.getString("customerId"));

        // The common fields above are set on any model type. The user id and token are stored only
        // when the model is the SaaS type.
        if (model instanceof SaasPlayProxyModel) {
            SaasPlayProxyModel modelSaas = (SaasPlayProxyModel) model;
            modelSaas.setUserId(paramer.getString(SAAS_USERID));
            modelSaas.setUtoken(paramer.getString(SAAS_UTOKEN));
        }
    }

    @Override
    protected void saveMediaInfo(MediaInfo info, PlayProxyModel model, PlayContext playContext) {
        // The base class stores its part first. The three values then stay on this proxy, readable
        // through the getters below, until the next media info or a setter replaces them.
        super.saveMediaInfo(info, model, playContext);
        this.ashowmin = info.getAshowmin();
        this.needbuy = info.getNeedbuy();
        this.trylooktime = info.getTrylooktime();
    }

    public int getAshowmin() {
        return ashowmin;
    }

    public void setAshowmin(int ashowmin) {
        this.ashowmin = ashowmin;
    }

    public int getNeedbuy() {
        return needbuy;
    }

    public void setNeedbuy(int needbuy) {
        this.needbuy = needbuy;
    }

    public long getTrylooktime() {
        return trylooktime;
    }

    public void setTrylooktime(long trylooktime) {
        this.trylooktime = trylooktime;
    }
}
