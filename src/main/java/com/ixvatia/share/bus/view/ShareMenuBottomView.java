/*
 * Lays out a list of share channels as rows of clickable items inside a LinearLayout. showChannels
 * hands off to fillChannelRows, which inflates one container per row and one item per channel.
 * Each item gets the shared click listener and is passed to bindChannelView, which sets the item's
 * tag to its ShareChannel and fills in its name and icon.
 */
package com.ixvatia.share.bus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvatia.share.R;

import sharechannel.ShareChannel;

import java.util.List;

import sharechannel.ChannelInfo;

import shareerror.ShareException;

import ext.DpUtils;
import util.ResourceUtils;
import util.OnChannelClickListener;

public class ShareMenuBottomView extends LinearLayout {
  public ShareMenuBottomView(Context context) {
    super(context);
  }

  public ShareMenuBottomView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** 绑定渠道显示 */
  public static void bindChannelView(Context context, LinearLayout item, ShareChannel channel) {
    // These are the same two IDs that ItemPosterShareChannelBinding requires in this item layout.
    ImageView ivIcon = item.findViewById(R.id.iv_poster_channle_icon);
    TextView tvName = item.findViewById(R.id.tv_poster_channle_name);
    ChannelInfo info = null;
    // If getChannelInfo throws, the trace is printed and the item keeps no tag, name or icon. A
    // click listener reading the tag would then find no channel.
    try {
      info = channel.getChannelInfo();
    } catch (ShareException e) {
      e.printStackTrace();
    }
    if (info != null) {
      item.setTag(channel);
      tvName.setText(info.getName());
      // The drawable is looked up by name. A highlighted channel uses the highlighted icon name,
      // and any other channel uses the normal one.
      ivIcon.setBackgroundResource(
          ResourceUtils.getIdentifier(
              context,
              channel.isHighlighted() ? info.getHighlightedIconName() : info.getIconName(),
              "drawable"));
    }
  }

  /** 拼装渲染渠道容器 */
  public static void fillChannelRows(
      Context context,
      LinearLayout root,
      List<ShareChannel> channels,
      OnChannelClickListener listener) {
    LayoutInflater inflater = LayoutInflater.from(context);
    int channelSize = channels.size();

    // Gives four channels per row, rounded up, once there are more than four. For example, 9
    // channels give 9/4 + 1 = 3 rows and 8 give 2. Four or fewer channels, including none, give a
    // single row.
    int rows = channelSize > 4 ? (channelSize % 4 == 0 ? channelSize / 4 : channelSize / 4 + 1) : 1;
    int k = 0;
    for (int i = 0; i < rows; i++) {
      LinearLayout containerItem =
          (LinearLayout)
              inflater.inflate(
                  R.layout.item_poster_share_channel_container,
                  root,
                  false);
      // A single row sets its weight sum to the channel count so the items share the full width.
      // With several rows, each row has four slots, and the last row may be only partly filled.
      int columns = channelSize;
      if (rows == 1) {
        containerItem.setWeightSum(columns);
      } else {
        containerItem.setWeightSum(4);
        columns = 4;
      }
      // Uses 6 × ((4 − columns)² + 1) dp of side padding: 4 columns give 6 dp, 3 give 12, 2 give
      // 30 and 1 gives 60, so fewer items sit closer to the center.
      int padding = DpUtils.dp2px(context, 6 * ((4 - columns) * (4 - columns) + 1));
      containerItem.setPadding(padding, 0, padding, 0);
      // k runs across all rows, so the loop stops as soon as the channels run out. For example, 9
      // channels fill rows of 4, 4 and 1.
      for (int j = 0; j < columns && k < channelSize; j++, k++) {
        LinearLayout item =
            (LinearLayout)
                inflater.inflate(
                    R.layout.item_poster_share_channel,
                    containerItem,
                    false);
        item.setOnClickListener(listener);
        bindChannelView(context, item, channels.get(k));
        containerItem.addView(item);
      }
      root.addView(containerItem);
    }
  }

  /** 添加分享渠道 */
  public void showChannels(List<ShareChannel> channels, OnChannelClickListener listener) {
    // Only adds views and never removes existing children, so a second call appends another full
    // set of rows.
    fillChannelRows(getContext(), this, channels, listener);
  }
}
