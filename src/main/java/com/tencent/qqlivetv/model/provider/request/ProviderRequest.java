package com.tencent.qqlivetv.model.provider.request;

import android.os.Handler;

import com.tencent.qqlivetv.model.provider.DatabaseHandler;

/*
 * base class for all request to provider
 */
public abstract class ProviderRequest {

    // data type handed to the convertors, 1 by default
    protected int type = 1;
    protected String dataUri = null;

    /**
     * Subclasses pass this to ConvertorUtils along with the data Uri to choose a convertor.
     */
    protected int getType() {
        return type;
    }

    /**
     * Every task in this package is posted to this one shared database handler.
     */
    protected Handler getHandler() {
        return DatabaseHandler.getHandler();
    }

    /**
     * Content Provider Uri
     */
    public String getDataUri() {
        return dataUri;
    }

    public void setDataUri(String dataUri) {
        this.dataUri = dataUri;
    }
}
