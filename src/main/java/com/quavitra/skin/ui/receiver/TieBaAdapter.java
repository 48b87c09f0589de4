/*
 * An adapter for a list of forum posts. Each row is an ItemView bound to a TieBaInfo, with this
 * adapter acting as both its comment listener and its like listener. A comment action opens the
 * review screen with the post serialized into the intent. A like action toggles the current user's
 * nickname in the post's tag list, refreshes the list at once, and sends a signed follow request.
 * The nickname is read from preferences only in the constructor.
 */
package com.quavitra.skin.ui.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.common.net.PostRequest;
import com.common.net.RequestManager;
import com.quavitra.skin.R;
import com.quavitra.skin.ui.activity.ACT_TieBaReview;
import com.quavitra.skin.ui.model.TieBaInfo;
import com.quavitra.skin.ui.model.UserInfo;
import com.quavitra.skin.ui.view.ItemView;
import com.quavitra.skin.ui.view.OnIndexSelectListener;
import com.quavitra.skin.ui.view.OnPositionChangeListener;
import com.quavitra.skin.util.DensityUtils;
import com.quavitra.skin.util.PrefsHelper;
import com.quavitra.skin.util.SignUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TieBaAdapter extends BaseAdapter implements OnIndexSelectListener, OnPositionChangeListener {
    static final String TAG = TieBaAdapter.class.getSimpleName();
    /**
     * Preference file "skinSp", which supplies the nickname here and the userid in
     * sendFollowRequest.
     */
    PrefsHelper preferences;
    String nickname;
    int avatarSize;
    ImageLoader imageLoader;
    private List items;
    private Context context;
    private PostRequest request;
    private Map params = new HashMap();

    public TieBaAdapter(Context context, List items) {
        this.context = context;
        this.items = items == null ? new ArrayList() : items;
        imageLoader = RequestManager.getInstance(context).getImageLoader();
        avatarSize = DensityUtils.dp2px(context, 48.0F);
        preferences = new PrefsHelper(context, "skinSp");
        nickname = preferences.getString("nickname");//用户昵称
    }

    @Override
    public void onIndexSelected(int position) {
        Intent intent = new Intent(context, ACT_TieBaReview.class);
        // The post is cast to Serializable so it can travel as an intent extra.
        intent.putExtra("tieba_info", (Serializable) items.get(position));
        context.startActivity(intent);
    }

    @Override
    public void onPositionChanged(int position) {
        // operate 1 means the nickname is added and 0 means it is removed; the loop stops at the
        // first tag whose name equals the nickname.
        int operate = 1;
        List<UserInfo> tags = ((TieBaInfo) items.get(position)).getTags();
        for (int i = 0; i < tags.size(); i++) {
            if (nickname.equals(tags.get(i).getName())) {
                tags.remove(i);
                operate = 0;
                Log.i(TAG, "operate = 0");
                break;
            }
        }
        // Example: with tags [Ann, me] and the nickname "me", the loop removes "me" and operate
        // becomes 0; with tags [Ann], a new UserInfo named "me" is appended and operate stays 1.
        if (operate == 1) {
            UserInfo user = new UserInfo();
            user.setName(nickname);
            tags.add(user);
            Log.i(TAG, "operate = 1");
        }
        // The list is redrawn with the toggled tags before the request is sent, so the screen does
        // not wait for the server.
        notifyDataSetChanged();

        sendFollowRequest(((TieBaInfo) items.get(position)), operate);
    }

    private void sendFollowRequest(TieBaInfo data, int operate) {
        String userId = preferences.getString("userid");
        // The signed string lists the parameters in alphabetical key order, followed by a
        // constant. The same values must go into the params map, or the signature will not match
        // them. tiebaId takes its value from data.getCount().
        String sourceStr = "operate=" + operate + "&source=ANDROID&tiebaId=" + data.getCount() + "&userId=" + userId + "SIGN_KEY_PLACEHOLDER";
        String sign = SignUtils.sign(sourceStr);
        Map params = new HashMap();
        params.put("operate", "" + operate);
        params.put("tiebaId", "" + data.getCount());
        params.put("userId", userId);
        params.put("source", "ANDROID");
        params.put("sign", sign);
        String url = "http://203.0.113.10:8086/healthy/tieba/addGuanzhu.htm";
        // The response and error are handled by FollowResponseListener and FollowErrorListener,
        // each given this adapter.
        request = new PostRequest(url, params, new FollowResponseListener(this), new FollowErrorListener(this));
        RequestManager.getInstance(context).add(request, TAG);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.item_tieba, null, false);
        }
        // Binding happens only when the root of item_tieba is an ItemView; the position is passed
        // along so the listener callbacks can report which post was acted on.
        if (itemView instanceof ItemView) {
            TieBaInfo model = (TieBaInfo) getItem(position);
            ((ItemView) itemView).setData(model);
            ((ItemView) itemView).setPosition(position);
            ((ItemView) itemView).setCommentListener(this);
            ((ItemView) itemView).setLikeListener(this);
        }
        return itemView;
    }
}
