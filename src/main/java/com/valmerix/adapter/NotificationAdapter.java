/*
 * RecyclerView adapter that renders ListItemModel notifications. onCreateViewHolder inflates
 * item_view_notification and caches its views in a NotificationViewHolder. onBindViewHolder then
 * picks between the what's-new block and the normal row, fills the date, and builds an HTML-tagged
 * sentence from the user names, type code and content type, passed through
 * CommonUtil.Companion.fromHtml. It then loads an avatar with Picasso. Rows other than type 42
 * also get a NotificationClickListener, which receives this adapter, the holder and the resolved
 * content type.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.ListItemModel;
import com.valmerix.util.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class NotificationAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    /**
     * Kept by reference and may be null, which getItemCount reports as zero rows; binding indexes
     * it directly.
     */
    public final ArrayList<ListItemModel> notifications;

    public NotificationAdapter(Activity activity, ArrayList<ListItemModel> collection) {
        this.activity = activity;
        this.notifications = collection;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        ArrayList<ListItemModel> arrayList = this.notifications;
        return arrayList == null ? 0 : arrayList.size();
    }

    /**
     * The fields are assigned in onCreateViewHolder rather than in the constructor, so a holder is
     * usable only after that method has filled it.
     */
    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivUserImage1;
        public TextView tvNameAndAction;
        public TextView tvDate;
        public LinearLayout llNotification;
        public LinearLayout notification;
        public ConstraintLayout clWhatsNew;
        public ImageView ivUserImage;

        public NotificationViewHolder(View view) {
            super(view);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_notification, viewGroup, false);
        NotificationViewHolder notificationViewHolder = new NotificationViewHolder(inflate);
        notificationViewHolder.tvNameAndAction = (TextView) inflate.findViewById(R.id.tvNameAndAction);
        notificationViewHolder.tvDate = (TextView) inflate.findViewById(R.id.tvDate);
        notificationViewHolder.llNotification = (LinearLayout) inflate.findViewById(R.id.llNotification);
        notificationViewHolder.notification = (LinearLayout) inflate.findViewById(R.id.notification);
        notificationViewHolder.clWhatsNew = (ConstraintLayout) inflate.findViewById(R.id.clWhatsNew);
        notificationViewHolder.ivUserImage = (ImageView) inflate.findViewById(R.id.ivUserImage);
        notificationViewHolder.ivUserImage1 = (ImageView) inflate.findViewById(R.id.ivUserImage1);
        return notificationViewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder b, int i) {
        // The cast holds because onCreateViewHolder only ever returns NotificationViewHolder
        // instances.
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) b;
        ListItemModel listItemModel = this.notifications.get(i);
        // Both blocks are reset on every bind because holders are recycled. Without the reset, a
        // row reused after an "App_updated" item would keep the normal notification hidden.
        notificationViewHolder.clWhatsNew.setVisibility(8);
        notificationViewHolder.notification.setVisibility(0);
        // A title containing "App_updated" swaps in clWhatsNew. The text below is still written
        // into tvNameAndAction, which sits in the hidden block.
        if (listItemModel.getTitle() != null && listItemModel.getTitle().contains("App_updated")) {
            notificationViewHolder.notification.setVisibility(8);
            notificationViewHolder.clWhatsNew.setVisibility(0);
        }
        // An empty or null date hides tvDate, so a recycled row never shows the previous item's
        // date.
        if (!TextUtils.isEmpty(listItemModel.getDate())) {
            notificationViewHolder.tvDate.setText(listItemModel.getDate());
            notificationViewHolder.tvDate.setVisibility(0);
        } else {
            notificationViewHolder.tvDate.setVisibility(8);
        }
        String emptyTitle = "";
        String format = "";
        // Type 42 skips HTML building: the text is the title (empty when null) in double quotes, a
        // newline, then the raw user names. This branch sets neither max lines nor a click
        // listener.
        if (listItemModel.getType() == 42) {
            String title = listItemModel.getTitle() != null ? listItemModel.getTitle() : emptyTitle;
            notificationViewHolder.tvNameAndAction.setText("\"" + title + "\"\n" + listItemModel.getUserNames());
        } else {
            // Bold user names: two are joined with "&", more are shortened to "N other(s)"
            if (!TextUtils.isEmpty(listItemModel.getUserNames())) {
                format = listItemModel.getUserNames();
                // String.split drops trailing empty parts, so "X," yields one part and falls
                // through both length checks, leaving format as "X," without bold tags.
                if (format.contains(",")) {
                    String[] names = format.split(",");
                    // Example: "A,B,C" gives three parts, so format becomes bold A, bold B and "&
                    // 1 other"; "A,B,C,D" ends with "& 2 others". Only the first two names pass
                    // through formatUserName.
                    if (names.length == 2) {
                        format = "<b>" + CommonUtil.Companion.formatUserName(this.activity, names[0]) + "</b> & <b>"
                                + CommonUtil.Companion.formatUserName(this.activity, names[1]) + "</b>";
                    } else if (names.length > 2) {
                        if (names.length - 2 == 1) {
                            format = "<b>" + CommonUtil.Companion.formatUserName(this.activity, names[0]) + "</b>, <b>"
                                    + CommonUtil.Companion.formatUserName(this.activity, names[1]) + "</b> &  1 other";
                        } else {
                            format = "<b>" + CommonUtil.Companion.formatUserName(this.activity, names[0]) + "</b>, <b>"
                                    + CommonUtil.Companion.formatUserName(this.activity, names[1]) + "</b> & " + (names.length - 2) + " others";
                        }
                    }
                } else {
                    // A single name is bolded as given, without formatUserName.
                    format = "<b>" + format + "</b>";
                }
            }
            // An empty content type falls back to "t", so types 1 and 54 treat it as a document.
            // The click listener receives the same resolved value.
            String contentType = !TextUtils.isEmpty(listItemModel.getContentType()) ? listItemModel.getContentType() : "t";
            // Most types append an action phrase and then, when the title is non-empty, a space
            // and the quoted title. Example: type 12 with names "X" and title "Quiz" gives
            // <b>X</b> attempted this test "Quiz".
            switch (listItemModel.getType()) {
                case 1:
                    // "c" and "v" read as video and "p" and "t" as document. Any other content
                    // type adds no phrase, but the title is still appended below.
                    switch (contentType) {
                        case "c":
                        case "v":
                            format = format + " rated this video";
                            break;
                        case "p":
                        case "t":
                            format = format + " rated this document";
                            break;
                        default:
                            break;
                    }
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 2:
                // These types leave format as the bolded names alone, with no action phrase and no
                // title.
                case 3:
                case 5:
                case 6:
                case 8:
                case 16:
                case 17:
                case 76:
                    break;
                case 4:
                    format = format + " started following you";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 7:
                case 9:
                case 11:
                    format = format + " enrolled for this course";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 10:
                    format = format + " enrolled for this test";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 12:
                    format = format + " attempted this test";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 13:
                    format = format + " uploaded";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 15:
                    format = format + " published new course";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 18:
                    format = format + " asked a question";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 19:
                    format = format + " raised a request for content";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 20:
                    format = format + " answered your question";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 21:
                    format = format + " replied to your answer";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 22:
                    format = format + " upvoted your answer";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 23:
                    format = format + " downvoted your answer";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 43:
                    // Types 43, 44, 45 and 65 drop the user names entirely and show a bold
                    // heading, a line break, then the quoted title if there is one.
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder("<b>Trending Question</b><br> \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    } else {
                        format = "<b>Trending Question</b><br>";
                        break;
                    }
                case 44:
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder("<b>Test yourself</b><br> \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    } else {
                        format = "<b>Test yourself</b><br>";
                        break;
                    }
                case 45:
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder("<b>Recommended for you</b><br> \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    } else {
                        format = "<b>Recommended for you</b><br>";
                        break;
                    }
                case 47:
                    format = format + " replied on";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 49:
                    format = format + " upvoted this answer";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 50:
                    format = format + " asked this question";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 51:
                    // Type 51 bolds the action phrase itself and puts the title on a new line
                    // without quotes.
                    format = format + " <b>answered this question</b>";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append("<br>").append(listItemModel.getTitle()).toString();
                        break;
                    }
                    break;
                case 53:
                    format = format + " attempted this test";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 54:
                    // Type 54 adds only the upload phrase chosen by content type; the title is
                    // never appended.
                    switch (contentType) {
                        case "c":
                        case "v":
                            format = format + " uploaded this video";
                            break;
                        case "p":
                        case "t":
                            format = format + " uploaded this document";
                            break;
                        default:
                            break;
                    }
                    break;
                case 55:
                    format = format + " has challenged you in";
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder(format).append(" \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    }
                    break;
                case 65:
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder("<b>Can you answer this question?</b><br> \"").append(listItemModel.getTitle()).append("\"").toString();
                        break;
                    } else {
                        format = "<b>Can you answer this question?</b><br>";
                        break;
                    }
                case 75:
                    // Types 75 and 77 to 80 discard the user names and place the title inside a
                    // fixed sentence, with no emptiness check on the title.
                    format = new StringBuilder("We considered your request and are sharing an exclusive coupon of INR 250 (").append(listItemModel.getTitle()).append(") if you purchase by today or tomorrow. Hope this helps your case. - Team ValmeRix ").toString();
                    break;
                case 77:
                    format = new StringBuilder("INR ").append(listItemModel.getTitle()).append(" ValmeRix Money received for completing 5 Tests! *Validity expires in 7 days").toString();
                    break;
                case 78:
                    format = new StringBuilder("INR ").append(listItemModel.getTitle()).append(" ValmeRix Money received for completing 10 Tests! *Validity expires in 7 days").toString();
                    break;
                case 79:
                    format = new StringBuilder("INR ").append(listItemModel.getTitle()).append(" ValmeRix Money received for viewing 10 Docs and Videos! *Validity expires in 7 days").toString();
                    break;
                case 80:
                    format = new StringBuilder("INR ").append(listItemModel.getTitle()).append(" ValmeRix Money received for viewing 20 Docs and Videos! *Validity expires in 7 days").toString();
                    break;
                default:
                    // With a title, the text is the bold title, plus a line break and the message
                    // when the message is non-empty. Without a title, the message is appended
                    // after the bolded names.
                    if (!TextUtils.isEmpty(listItemModel.getTitle())) {
                        format = new StringBuilder("<b>").append(listItemModel.getTitle()).append("</b>").toString();
                        if (!TextUtils.isEmpty(listItemModel.getMessage())) {
                            format = new StringBuilder(format).append("<br>").append(listItemModel.getMessage()).toString();
                            break;
                        }
                    } else {
                        format = new StringBuilder(format).append(listItemModel.getMessage()).toString();
                        break;
                    }
                    break;
            }
            notificationViewHolder.tvNameAndAction.setText(CommonUtil.Companion.fromHtml(format));
            // Max lines are set in both branches because holders are recycled. The two matching
            // titles get unlimited lines, and every other row is capped at 4.
            if (!TextUtils.isEmpty(listItemModel.getTitle()) && (listItemModel.getTitle().contains("What is ValmeRix Infinity?") || listItemModel.getTitle().contains("Welcome to ValmeRix!"))) {
                notificationViewHolder.tvNameAndAction.setMaxLines(Integer.MAX_VALUE);
            } else {
                notificationViewHolder.tvNameAndAction.setMaxLines(4);
            }
            // A new listener is attached on each bind so that it carries this row's holder and
            // content type rather than those of an earlier item.
            notificationViewHolder.llNotification.setOnClickListener(new NotificationClickListener(this, notificationViewHolder, contentType));
        }
        // The URL is read for every row, type 42 included, and is upgraded from http to https. The
        // localhost check below uses the unmodified URL, which still begins with "http:".
        String imageUrl = listItemModel.getImageUrl().replace("http:", "https:");
        // ivUserImage1 is always hidden here and ivUserImage is always shown, undoing any state
        // left from an earlier bind.
        notificationViewHolder.ivUserImage1.setVisibility(8);
        notificationViewHolder.ivUserImage.setVisibility(0);
        // A non-zero image source loads the URL, with spaces replaced by "+", and fading left on.
        // A blank URL loads the bundled icon without fade instead.
        if (listItemModel.getImageSource() != 0) {
            if (!TextUtils.isEmpty(imageUrl.trim())) {
                com.squareup.picasso.RequestCreator request = Picasso.get().load(imageUrl.replace(" ", "+"));
                request.placeholder(R.drawable.ic_edure_icon_new);
                request.into(notificationViewHolder.ivUserImage, null);
            } else {
                com.squareup.picasso.RequestCreator request = Picasso.get().load(R.drawable.ic_edure_icon_new);
                request.noFade();
                request.placeholder(R.drawable.ic_edure_icon_new);
                request.into(notificationViewHolder.ivUserImage, null);
            }
        } else if (!TextUtils.isEmpty(listItemModel.getImageUrl())) {
            // With image source zero, localhost URLs get the bundled icon and other URLs load
            // without fade. Each Picasso request carries the icon as a placeholder.
            if (listItemModel.getImageUrl().startsWith("http://localhost")) {
                com.squareup.picasso.RequestCreator request = Picasso.get().load(R.drawable.ic_edure_icon_new);
                request.noFade();
                request.placeholder(R.drawable.ic_edure_icon_new);
                request.into(notificationViewHolder.ivUserImage, null);
            } else {
                com.squareup.picasso.RequestCreator request = Picasso.get().load(imageUrl.replace(" ", "+"));
                request.noFade();
                request.placeholder(R.drawable.ic_edure_icon_new);
                request.into(notificationViewHolder.ivUserImage, null);
            }
        } else {
            // An empty URL with image source zero sets the icon directly, without going through
            // Picasso.
            notificationViewHolder.ivUserImage.setImageResource(R.drawable.ic_edure_icon_new);
        }
    }
}
