/*
 * Reads a list of objects from the table at the data uri. execute posts a ParseRequestTask to the
 * database handler, which runs query there and passes the result to the listener on the main
 * thread. query can also be called directly as a blocking read.
 */
package com.tencent.qqlivetv.model.provider.request;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlivetv.model.provider.DatabaseUtils;
import com.tencent.qqlivetv.model.provider.base.ArrayConvertor;
import com.tencent.qqlivetv.model.provider.base.ConvertorUtils;

import java.util.ArrayList;

/*
 * Parse Database Objects from database
 */
public class ParseRequest<T> extends ProviderRequest {

    /**
     * Bound to the main looper in the constructor, so ParseResultTask delivers results on the UI
     * thread; this is separate from getHandler, which runs the query.
     */
    protected Handler handler = null;

    protected ParseListener<T> listener = null;

    protected String[] projection;
    protected String selection;
    protected String[] selectionArgs;
    protected String sortOrder;

    public ParseRequest() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * blocking query on the database
     * 
     * @return null if no convertor is found
     */
    @SuppressWarnings("unchecked")
    public ArrayList<T> query() {
        // The convertor picked by uri and type is handed to queryList along with the projection,
        // selection and sort order.
        ArrayConvertor converter = ConvertorUtils.getArrayConvertor(getDataUri(), getType());
        if (null == converter) {
            return null;
        }
        
        return (ArrayList<T>) DatabaseUtils.queryList(DatabaseUtils.buildTableUri(getDataUri()), projection,
                selection, selectionArgs, sortOrder, converter);
    }

    public void setListener(ParseListener<T> listener) {
        this.listener = listener;
    }

    /**
     * The name the VIP store uses for setListener.
     */
    public void setHandler(ParseListener<T> listener) {
        setListener(listener);
    }

    /**
     * Unlike the list and update requests, this returns true once the task is posted; only a null
     * data uri returns false.
     */
    public boolean execute() {
        if (null == getDataUri()) {
            return false;
        }

        getHandler().post(new ParseRequestTask(this));
        return true;
    }
}
