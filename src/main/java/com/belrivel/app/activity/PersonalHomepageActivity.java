/*
 * Shows one user's profile page, chosen by the owner_id passed in the launching intent, with a
 * header of personal details above a list of that user's circle posts. onCreate fires two
 * requests: the profile response fills the header, sets the friendship code, feeds the list
 * adapter and refreshes RongIM's user cache, while the photo response fills up to four gallery
 * thumbnails. The add-friend and blacklist buttons act on the stored friendship code, opening a
 * chat or a friend application, or confirming in a dialog before a server blacklist call. A
 * successful blacklist change then updates RongIM's blacklist and reloads the profile, which
 * redraws the buttons.
 */
package com.belrivel.app.activity;

import android.app.FragmentTransaction;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;
import com.belrivel.app.adapter.PersonalHomepageAdapter;
import com.belrivel.app.bean.CreateUserHomeBean;
import com.belrivel.app.bean.PhotosListBean;
import com.belrivel.app.conn.BlackListAddAsyPost;
import com.belrivel.app.conn.BlacklistRemoveAsyGet;
import com.belrivel.app.conn.CreateUserHomePageAsyGet;
import com.belrivel.app.conn.PhotosListsAsyGet;
import com.belrivel.app.fragment.MessageFragment;
import com.belrivel.app.fragment.ShowImageFragment;
import com.belrivel.app.utils.V7Dialog;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */

public class PersonalHomepageActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener,
        OnRefreshListener, TitleView.OnTitleItemClickListener {


    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.irc)
    IRecyclerView irc;
    /**
     * Id of the profile on show; compared with getUID() to detect one's own page, and sent with
     * every request and launched screen.
     */
    String owner_id;
    @Bind(R.id.add_friend)
    TextView addFriend;
    @Bind(R.id.add_black_list)
    TextView addBlackList;

    String nick_name;

    /**
     * Starts empty so the equals checks in initHeadView and onClick cannot throw before a response
     * arrives; afterwards it holds the server's friendship code that drives button labels, contact
     * visibility and click actions.
     */
    String friends_status = "";

    PersonalHomepageAdapter personalHomepageAdapter;

    View headView;
    protected SimpleDraweeView avatar;
    protected ImageView sex_img;
    protected ImageView is_vip;
    protected TextView username;
    protected TextView level;
    protected TextView level_cotent;
    protected TextView address;
    protected TextView personlSign;
    protected TextView phoneNum;
    protected TextView email;
    protected TextView intro;
    protected SimpleDraweeView pic1;
    protected SimpleDraweeView pic2;
    protected SimpleDraweeView pic3;
    protected SimpleDraweeView pic4;

    /**
     * Assigned from the same response field as friends_status but read only in the add-friend
     * branch; it stays null until the first profile response.
     */
    String status;

    /**
     * One request object serves both the first load and every refresh; the user_id given here is
     * replaced by owner_id in onCreate before the first execute.
     */
    CreateUserHomePageAsyGet createUserHomePageAsyGet = new CreateUserHomePageAsyGet("", getUID(),
            new AsyCallBack<CreateUserHomeBean>() {
        @Override
        public void onSuccess( String toast, int type, CreateUserHomeBean info ) throws Exception {
            super.onSuccess( toast, type, info );
            friends_status = info.getData().getFriends_status();
            status = info.getData().getFriends_status();
            initHeadView( info.getData() );
            // The adapter is built once from the first circle list; later responses, such as after
            // a refresh or blacklist change, replace its data instead of creating a new adapter.
            if ( personalHomepageAdapter == null ) {
                personalHomepageAdapter = new PersonalHomepageAdapter( activity, info.getData().getCircle() );
                irc.setAdapter( personalHomepageAdapter );
            } else {
                personalHomepageAdapter.replace( info.getData().getCircle() );
            }
            // The buttons become usable only now, once friends_status and status hold server
            // values.
            addBlackList.setClickable( true );
            addFriend.setClickable( true );
            /** 刷新用户信息  **/
            UserInfo userInfo = new UserInfo( info.getData().getUser_id(), info.getData().getNick_name(), Uri.parse(
                    info.getData().getAvatar() ) );
            // Pushes the fresh nickname and avatar into RongIM's cache so chat screens show the
            // current profile.
            RongIM.getInstance().refreshUserInfoCache( userInfo );

        }

        @Override
        public void onEnd( String toast, int type ) throws Exception {
            super.onEnd( toast, type );
            // Stops the refresh indicator that onRefresh turns on.
            irc.setRefreshing( false );
        }
    } );

    List<String> picList = new ArrayList<>();

    /**
     * Executed once from onCreate; onRefresh does not run it again.
     */
    PhotosListsAsyGet photosListsAsyGet = new PhotosListsAsyGet("", "all", "1", new AsyCallBack<PhotosListBean>() {
        @Override
        public void onSuccess( String toast, int type, PhotosListBean photosListBean ) throws Exception {
            super.onSuccess( toast, type, photosListBean );
            // Clearing first keeps picList matching the latest response instead of appending to an
            // earlier list.
            picList.clear();
            for ( int i = 0; i < photosListBean.getData().size(); i++ ) {
                picList.add( photosListBean.getData().get( i ).getPic_url() );
            }
            initPersonalGallery( photosListBean.getData() );
        }
    } );

    /**
     * Every thumbnail shares this listener, so a tap opens the full gallery of owner_id rather
     * than the tapped photo.
     */
    View.OnClickListener personalGalleryListener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            Intent intent = new Intent( activity, MyGalleryActivity.class );
            intent.putExtra( "owner_id", owner_id );
            startActivity( intent );
        }
    };

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        super.setContentView( R.layout.activity_personal_homepage );
        ButterKnife.bind( this );
        // owner_id must be present in the intent, because initView calls equals on it straight
        // away.
        owner_id = getIntent().getStringExtra( "owner_id" );
        initView();
        createUserHomePageAsyGet.user_id = owner_id;
        createUserHomePageAsyGet.execute( activity );

        photosListsAsyGet.user_id = owner_id;
        photosListsAsyGet.execute( activity );

    }

    @Override
    public void initView() {
        // Only visitors get the right-hand title item and its listener, which leads to
        // onRightItemClicked; on one's own page the title has no right item.
        if ( !owner_id.equals( getUID() ) ) {
            initTitle( titleView, "个人主页", "    ", "举报" );
            titleView.setOnTitleItemClickListener( this );
        } else {
            initTitle( titleView, "个人主页", "    " );
        }

        // The header is inflated with no parent, passed through the screen-scale helper, then
        // attached as an IRecyclerView header so it scrolls above the circle list.
        headView = ScaleScreenHelperFactory.getInstance().loadView( (ViewGroup) getLayoutInflater().inflate( R.layout
                .activity_personal_homepage_head, null ) );
        avatar = (SimpleDraweeView) headView.findViewById( R.id.avatar );
        sex_img = (ImageView) headView.findViewById( R.id.sex_img );
        username = (TextView) headView.findViewById( R.id.username );
        level = (TextView) headView.findViewById( R.id.level );
        level_cotent = (TextView) headView.findViewById( R.id.level );
        is_vip = (ImageView) headView.findViewById( R.id.is_vip );
        address = (TextView) headView.findViewById( R.id.address );
        personlSign = (TextView) headView.findViewById( R.id.personl_sign );
        phoneNum = (TextView) headView.findViewById( R.id.phone_num );
        email = (TextView) headView.findViewById( R.id.email );
        intro = (TextView) headView.findViewById( R.id.intro );
        pic1 = (SimpleDraweeView) headView.findViewById( R.id.pic1 );
        pic2 = (SimpleDraweeView) headView.findViewById( R.id.pic2 );
        pic3 = (SimpleDraweeView) headView.findViewById( R.id.pic3 );
        pic4 = (SimpleDraweeView) headView.findViewById( R.id.pic4 );

        irc.addHeaderView( headView );
        irc.setLayoutManager( new LinearLayoutManager( activity ) );
        irc.setHasFixedSize( true );
        irc.setOnLoadMoreListener( this );
        irc.setOnRefreshListener( this );
        // Disabling both buttons until the profile response keeps onClick from reading status
        // while it is still null.
        addBlackList.setClickable( false );
        addFriend.setClickable( false );
    }

    private void initPersonalGallery( List<PhotosListBean.DataBean> list ) {
        // The count is capped at four and the cases fall through: with 6 photos it enters case 4
        // and fills pic4 down to pic1; with 2 it enters case 2 and fills pic2 and pic1; with 0 no
        // case matches and nothing is set.
        switch ( list.size() >= 4 ? 4 : list.size() ) {
            case 4:
                pic4.setImageURI( Uri.parse( list.get( 3 ).getPic_url() ) );
                pic4.setOnClickListener( personalGalleryListener );
            case 3:
                pic3.setImageURI( Uri.parse( list.get( 2 ).getPic_url() ) );
                pic3.setOnClickListener( personalGalleryListener );
            case 2:
                pic2.setImageURI( Uri.parse( list.get( 1 ).getPic_url() ) );
                pic2.setOnClickListener( personalGalleryListener );
            case 1:
                pic1.setImageURI( Uri.parse( list.get( 0 ).getPic_url() ) );
                pic1.setOnClickListener( personalGalleryListener );
                break;

        }
    }

    private void jumpGallery( int position ) {
        ShowImageFragment showImageFragment = ShowImageFragment.newInstance( new ShowImageFragment.ShowImageData
                ( position, picList, picList ) );
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        ft.add( showImageFragment, "showImage" );
        ft.commitAllowingStateLoss();
    }

    /**
     * Reads friends_status, so the success callback must assign it before calling here.
     */
    private void initHeadView( final CreateUserHomeBean.DataBean dataBean ) {
        avatar.setImageURI( Uri.parse( dataBean.getAvatar() ) );
        avatar.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // This local list shadows the field: the viewer gets only the avatar URL and an
                // empty thumbnail list, independent of the gallery photos.
                List<String> picList = new ArrayList<String>();
                List<String> picListTrumb = new ArrayList<String>();
                picList.add( dataBean.getAvatar() );
                ShowImageFragment showImageFragment = ShowImageFragment.newInstance(
                        new ShowImageFragment.ShowImageData( 0, picList, picListTrumb ) );
                FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                ft.add( showImageFragment, "showImage" );
                ft.commitAllowingStateLoss();
            }
        } );
        // Sex "0" picks the boy icon; any other value shows the girl icon.
        sex_img.setBackground( getResources().getDrawable( dataBean.getSex().equals( "0" ) ? R.mipmap.boy :
                R.mipmap.girl ) );
        // Only role "2" shows the badge; GONE for any other role means it takes no space in the
        // layout.
        is_vip.setVisibility( dataBean.getRole_id().equals( "2" ) ? View.VISIBLE : View.GONE );
        intro.setText( dataBean.getIntro() );
        nick_name = dataBean.getNick_name();
        username.setText( nick_name );
        // For level "5" the text becomes "等级：5级"; the span over characters 0 to 3 colours only the
        // three-character label, leaving the number and unit in the default colour.
        SpannableString spannableString = new SpannableString( "等级：" + dataBean.getLevel() + "级" );
        spannableString.setSpan( new ForegroundColorSpan( Color.parseColor( "#727272" ) ), 0, 3, Spanned
                .SPAN_INCLUSIVE_INCLUSIVE );
        level_cotent.setText( spannableString );
        // An empty province shows the city alone; otherwise province and city are joined with four
        // spaces.
        if ( dataBean.getProvince().equals( "" ) ) {
            address.setText( dataBean.getCity() );
        } else {
            address.setText( dataBean.getProvince() + "    " + dataBean.getCity() );
        }
        personlSign.setText( dataBean.getSelf_sign() );
        // Code "1" turns the first button into a chat button, code "4" hides it and offers removal
        // from the blacklist, and every other code offers a friend request.
        if ( friends_status.equals( "1" ) ) {
            addBlackList.setText( "加入黑名单" );
            addFriend.setVisibility( View.VISIBLE );
            addFriend.setText( "聊天" );
        } else if ( friends_status.equals( "4" ) ) {
            addBlackList.setText( "移出黑名单" );
            addFriend.setVisibility( View.GONE );
        } else {
            addBlackList.setText( "加入黑名单" );
            addFriend.setVisibility( View.VISIBLE );
            addFriend.setText( "加好友" );
        }
        // The privacy code decides whether the real phone and email are shown; a code other than
        // these three leaves both views as the layout set them. Only where details are shown does
        // a tap on the email copy it.
        switch ( dataBean.getPrivacy() ) {
            case "1"://对所有人
                phoneNum.setText( dataBean.getPhone() );
                email.setText( dataBean.getEmail() );
                email.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        // A blank email copies nothing and shows no toast.
                        if ( !email.getText().toString().trim().equals( "" ) ) {
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService( Context
                                    .CLIPBOARD_SERVICE );
                            cmb.setText( email.getText().toString().trim() );
                            showToast( "邮箱已复制" );
                        }
                    }
                } );
                break;
            case "2"://对好友
                if ( friends_status.equals( "1" ) ) {//好友
                    phoneNum.setText( dataBean.getPhone() );
                    email.setText( dataBean.getEmail() );
                    email.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick( View v ) {
                            if ( !email.getText().toString().trim().equals( "" ) ) {
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService( Context
                                        .CLIPBOARD_SERVICE );
                                cmb.setText( email.getText().toString().trim() );
                                showToast( "邮箱已复制" );
                            }
                        }
                    } );
                } else {
                    phoneNum.setText( "只对朋友开放" );
                    email.setText( "只对朋友开放" );
                }
                break;
            case "3"://对自己
                // checkSelf compares the viewer with owner_id, so under this setting only the
                // owner sees their own contact details.
                if ( checkSelf() ) {
                    phoneNum.setText( dataBean.getPhone() );
                    email.setText( dataBean.getEmail() );
                    email.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick( View v ) {
                            if ( !email.getText().toString().trim().equals( "" ) ) {
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService( Context
                                        .CLIPBOARD_SERVICE );
                                cmb.setText( email.getText().toString().trim() );
                                showToast( "邮箱已复制" );
                            }
                        }
                    } );
                } else {
                    phoneNum.setText( "只对自己开放" );
                    email.setText( "只对自己开放" );
                }
                break;

        }
    }

    @OnClick( { R.id.add_friend, R.id.add_black_list } )
    @Override
    public void onClick( View view ) {
        switch ( view.getId() ) {
            case R.id.add_friend:
                // The self check runs first so an owner never reaches the chat or
                // friend-application paths.
                if ( checkSelf() ) {
                    showToast( "您不能加自己为好友" );
                    break;
                }
                if ( friends_status.equals( "1" ) ) {//双方都是好友
                    RongIM.getInstance().startPrivateChat( activity, owner_id, nick_name );
                    break;
                }
                // When status is "5" the application screen is not opened and a toast is shown
                // instead.
                if ( status.equals( "5" ) ) {
                    showToast( "对方拒绝您的申请" );
                    break;
                }
                startActivity( new Intent( activity, ApplyFriendActivity.class ).putExtra
                        ( "owner_id", owner_id ) );
                break;
            case R.id.add_black_list:

                if ( checkSelf() ) {
                    showToast( "您不能将自己拉入黑名单" );
                    break;
                }
                // Only this code leads to removal; the dialog is built first and the server call
                // waits for its confirm button.
                if ( friends_status.equals( "4" ) ) {//移出黑名单
                    final AlertDialog.Builder dialog = V7Dialog.DialogFactory( activity, "温馨提示", "您确定要将此人移出黑名单吗?" );
                    dialog.setNegativeButton( "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialog, int which ) {
                            // The server removal runs first; only its success updates RongIM's
                            // local blacklist and reloads the page, while a failure shows the
                            // server's message.
                            new BlacklistRemoveAsyGet( getUID(), owner_id, new AsyCallBack<String>() {
                                @Override
                                public void onSuccess( String toast, int type, String s ) throws Exception {
                                    super.onSuccess( toast, type, s );
                                    RongIM.getInstance().removeFromBlacklist( owner_id, new RongIMClient
                                            .OperationCallback() {
                                        @Override
                                        public void onSuccess() {
                                            Log.e( "removeFromBlacklist", "onSuccess" );
                                            // The message list is refreshed only if a
                                            // MessageFragment instance is registered; RongIM
                                            // errors are ignored.
                                            if ( MessageFragment.getINSTANCE() != null ) {
                                                MessageFragment.getINSTANCE().onRefresh();
                                            }
                                        }

                                        @Override
                                        public void onError( RongIMClient.ErrorCode errorCode ) {
                                        }
                                    } );

                                    // Reloading the profile fetches the new friendship code, so
                                    // initHeadView redraws the button labels; it does not wait for
                                    // the RongIM callback.
                                    onRefresh();
                                }

                                @Override
                                public void onFail( String toast, int type ) throws Exception {
                                    super.onFail( toast, type );
                                    showToast( toast );
                                }
                            } ).execute( activity );
                        }
                    } );
                    dialog.show();
                    break;
                }
                // Any code other than "4" or "1" ends at the toast, so only a friend can be
                // blacklisted.
                if ( friends_status.equals( "1" ) ) {// 只能是好友加入黑名单
                    final AlertDialog.Builder dialog = V7Dialog.DialogFactory( activity, "温馨提示", "您确定要将此人加入黑名单吗?" );
                    dialog.setNegativeButton( "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialog, int which ) {
                            new BlackListAddAsyPost( getUID(), owner_id, new AsyCallBack<String>() {

                                @Override
                                public void onSuccess( String toast, int type, String s ) throws Exception {
                                    super.onSuccess( toast, type, s );
                                    showToast( "您已经将对方加入黑名单" );
                                    // RongIM's blacklist is changed only after the server accepts
                                    // the request.
                                    RongIM.getInstance().addToBlacklist( owner_id, new RongIMClient.OperationCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if ( MessageFragment.getINSTANCE() != null ) {
                                                MessageFragment.getINSTANCE().onRefresh();
                                            }
                                        }

                                        @Override
                                        public void onError( RongIMClient.ErrorCode errorCode ) {
                                        }
                                    } );
                                    onRefresh();
                                }

                                @Override
                                public void onFail( String toast, int type ) throws Exception {
                                    super.onFail( toast, type );
                                    showToast( toast );
                                }

                            } ).execute( activity );


                        }
                    } );
                    dialog.show();
                    break;
                } else {
                    showToast( "您只能将自己的好友加入黑名单" );
                }
                break;
        }
    }


    /**
     * getUID() is the receiver, so a null owner_id gives false instead of throwing.
     */
    private boolean checkSelf() {
        return getUID().equals( owner_id );
    }

    @Override
    public void onLoadMore( View loadMoreView ) {

    }

    /**
     * Called by pull-to-refresh and after blacklist changes; it re-runs only the profile request,
     * and the success callback then updates the header, buttons and list.
     */
    @Override
    public void onRefresh() {
        irc.setRefreshing( true );
        createUserHomePageAsyGet.execute( activity );
    }

    @Override
    public void onLeftItemClicked() {
        finish();
    }

    @Override
    public void onRightItemClicked( View view ) {
        Intent intent = new Intent( activity, ReportActivity.class );
        // The report screen receives owner_id under the circle_id key, with type "0".
        intent.putExtra( "circle_id", owner_id );
        intent.putExtra( "type", "0" );
        startActivity( intent );
    }
}
