/*
 * Forwards a click on a recommendation item to the adapter's item click callback, with the
 * position captured at bind time.
 */
package com.tencent.qqlivetv.model.recommendationview;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

        final int position;
        final RecommendationAdapter adapter;

        ItemClickListener(RecommendationAdapter adap, int pos) {
            super();
            adapter = adap;
            position = pos;
        }

        @Override
        public void onClick(View v) {
            // The callback is read at click time, so one set after binding still applies, and with
            // none set the click is ignored.
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(v, position);
            }
        }
    }
