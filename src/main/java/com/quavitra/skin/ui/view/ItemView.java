/*
 * Binds one post row in a list: the avatar through Volley's ImageLoader, three text fields, a
 * photo grid, a review list and the names of users who liked the post. The "more" button toggles a
 * popup, built on first use, whose like and review buttons report this row's position through the
 * two listeners and then close it. setData relies on the child views that onFinishInflate looks
 * up, so the view must come from a layout inflation. The caller keeps position current with
 * setPosition.
 */
package com.quavitra.skin.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.common.net.RequestManager;
import com.quavitra.skin.R;
import com.quavitra.skin.util.DensityUtils;
import com.quavitra.skin.ui.model.TieBaInfo;
import com.quavitra.skin.ui.model.UserInfo;
import com.quavitra.skin.ui.receiver.ReviewAdapter;
import com.quavitra.skin.ui.receiver.ThumbnailAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemView extends LinearLayout implements View.OnClickListener {
    private TextView nameText;
    ImageView headImage;
    private TextView talkText;
    private TextView timeText;

    private GridView tiebaGrid;
    // 更多按钮
    private ImageView moreButton;

    private ListView tiebaList;
    TextView likeNameText;

    // 对应列表中的位置
    private int position;

    /**
     * Both are set by initAvatar from every constructor. avatarSize is 48dp in pixels and is used
     * as the avatar's maximum width and height.
     */
    ImageLoader imageLoader;
    int avatarSize;
    /**
     * Kept so that a reused row cancels its previous avatar load before starting one for new data,
     * stopping an older image from arriving on the new post.
     */
    private ImageLoader.ImageContainer avatarRequest;

    /**
     * Created once per ItemView on the first toggle and reused afterwards. popupWidth and
     * popupHeight are measured at that time for the offset math.
     */
    private PopupWindow popupWindow;
    private int popupWidth;
    private int popupHeight;
    // 数据
    private TieBaInfo data;

    /**
     * Each listener receives position at click time. If a listener is null, that button does
     * nothing and the popup stays open.
     */
    private OnPositionChangeListener likeListener;
    private OnIndexSelectListener commentListener;

    public ItemView(Context context) {
        super(context);
        initAvatar();
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAvatar();
    }

    private void initAvatar() {
        imageLoader = RequestManager.getInstance(getContext()).getImageLoader();
        avatarSize = DensityUtils.dp2px(getContext(), 48.0F);
    }

    private void togglePopup(View v) {
        // 只在第一次使用时创建
        if (popupWindow == null) {
            // 获取一个布局填充器
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // inflate()第三个参数表示将inflate构造的View添加到指定的根节点上
            // 这里用不到，使用当前布局作为PopupWindow的显示内容
            View content = inflater.inflate(R.layout.popupwindow_switch, null, false);
            // 创建对象
            popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // handle on back button
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // handle when touched outside
            popupWindow.setOutsideTouchable(true);
            // handle touching inside
            popupWindow.setTouchable(true);

            // 计算布局大小
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            // 布局宽高
            popupWidth = content.getMeasuredWidth();
            // The content was measured with 0 specs (MeasureSpec.UNSPECIFIED is 0) before being
            // attached, which yields its natural size.
            popupHeight = content.getMeasuredHeight();

            // The like and review buttons are wired only here, once, with this ItemView as their
            // listener.
            View popView = popupWindow.getContentView();

            ImageView like = (ImageView) popView.findViewById(R.id.iv_popupwindow_like);
            ImageView review = (ImageView) popView.findViewById(R.id.iv_popupwindow_review);

            like.setOnClickListener(this);
            review.setOnClickListener(this);
        }

        // 处理显示/隐藏状态
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Example: with a button height of 40 and a popupHeight of 60, the y offset is -50.
            // The popup's top lands 10 above the button's top and its center at the button's
            // center. The x offset puts the popup's right edge at the button's left edge.
            int h = v.getHeight();
            // 将popupWindow的右边对齐到更多按钮，左移布局宽度，向上移动按钮与布局高度之和的一半，使得居中
            popupWindow.showAsDropDown(v, -popupWidth, -(h + popupHeight) / 2);
        }
    }

    // 获取列表中的位置
    public int getPosition() {
        return position;
    }

    private void updateStatus() {
        // 暂未实现
    }

    @Override
    public void onClick(View v) {
        // This view listens for both the "more" button and the two popup buttons, so the branches
        // below are chosen by view id.
        int id = v.getId();
        // 点击更多
        if (id == R.id.iv_item_fragment_more) {
            togglePopup(v);
            Log.i("popwindow", "onClick");
            // 点击弹出的喜欢和评论
        } else if (id == R.id.iv_popupwindow_review) {
            // 点击评论，将位置传出去
            if (commentListener != null) {
                commentListener.onIndexSelected(position);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        } else if (id == R.id.iv_popupwindow_like) {
            // 点击喜欢，将位置传出去

            if (likeListener != null) {
                likeListener.onPositionChanged(position);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }
    }

    /**
     * These lookups only happen for a view inflated from XML. A view built in code with
     * ItemView(Context) keeps them null, and setData would then fail.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameText = (TextView) findViewById(R.id.tv_item_fragment_name);
        headImage = (ImageView) findViewById(R.id.iv_item_fragment_head);
        talkText = (TextView) findViewById(R.id.tv_item_fragment_talk);
        timeText = (TextView) findViewById(R.id.tv_item_fragment_time);
        tiebaGrid = (GridView) findViewById(R.id.gridview_item_tieba);
        moreButton = (ImageView) findViewById(R.id.iv_item_fragment_more);
        tiebaList = (ListView) findViewById(R.id.lv_item_tieba);
        likeNameText = (TextView) findViewById(R.id.tv_item_tieba_like_name);
    }

    @SuppressWarnings("unchecked")
    public void setData(TieBaInfo data) {
        this.data = data;

        // 加载头像
        if (avatarRequest != null) {
            // Cancelling the earlier request matters when the row is reused for another item.
            avatarRequest.cancelRequest();
        }
        // The avatar URL is taken from data.getDate(). The handler, ImageLoadCallback, is given
        // this view, and avatarSize caps both dimensions.
        avatarRequest = imageLoader.get(data.getDate(), new ImageLoadCallback(this), avatarSize, avatarSize);
        // 名称
        nameText.setText(data.getUrl());
        // 说的内容
        talkText.setText(data.getSubtitle());
        // 加载时间
        timeText.setText(data.getTitle());

        // 加载图片
        ArrayList photos = (ArrayList) data.getBanners();
        // The adapter and the click listener get the same photos list, so a tapped grid position
        // indexes into the list that is shown.
        ThumbnailAdapter adapter = new ThumbnailAdapter(this.getContext(), photos);
        tiebaGrid.setAdapter(adapter);
        tiebaGrid.setOnItemClickListener(new PhotoItemClickListener(this, photos));

        // 评论列表
        ReviewAdapter reviewAdapter = new ReviewAdapter(getContext(), data.getItems());
        tiebaList.setAdapter(reviewAdapter);

        // 显示赞过的用户
        StringBuilder builder = new StringBuilder();
        // getTags must not return null, since size() is called on it straight away.
        final List<UserInfo> tags = data.getTags();
        int n = tags.size();
        // Two likers A and B give "A B " followed by the fell_like string. An empty list hides the
        // line instead.
        if (n > 0) {
            for (int i = 0; i < n; i++) {
                builder.append(tags.get(i).getName()).append(" ");
            }
            builder.append(getResources().getString(R.string.fell_like));
            likeNameText.setText(builder.toString());
            likeNameText.setVisibility(View.VISIBLE);
        } else {
            likeNameText.setVisibility(View.GONE);
        }
        updateStatus();

        // 注册弹出按钮监听器
        moreButton.setOnClickListener(this);
    }

    /**
     * Popup clicks read this field at click time, so updating it when a row is reused makes like
     * and review report the new position.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setLikeListener(OnPositionChangeListener listener) {
        this.likeListener = listener;
    }

    public void setCommentListener(OnIndexSelectListener commentListener) {
        this.commentListener = commentListener;
    }

}
