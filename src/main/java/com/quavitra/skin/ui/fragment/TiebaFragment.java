/*
 * Community tab fragment that inflates fragment_tieba and finds its list view, which gets no
 * adapter or data here.
 */
package com.quavitra.skin.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quavitra.skin.R;

/**
 * 类描述：社区
 */
public class TiebaFragment extends Fragment{

	private ListView tiebaList;

	private void initViews(View view){
		tiebaList = (ListView) view.findViewById(R.id.lv_fragment_tieba);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View localView = null;
        try {
            // Passing null as the root means the layout parameters of the XML root are not
            // applied.
            localView = inflater.inflate(R.layout.fragment_tieba, null);
            initViews(localView);
        } catch (Exception e){
            e.printStackTrace();
        }
        return localView;
    }
}
