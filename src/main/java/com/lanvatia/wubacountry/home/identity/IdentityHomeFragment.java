/*
 * Hosts one of seven identity screens in a child container and switches between them from a
 * floating menu. Each switch stores its tag under identity_status, and restoreIdentity reopens
 * that screen on the next inflation. On first inflation the fragment binds its views, restores the
 * identity and calls loadMechanisms. When there is no area code, that call hides the role menu.
 * Otherwise a MechanismPresenter requests the user's roles, and its MechanismView callbacks show a
 * menu button for each matching role and write that role's area data to PreferenceStore. A
 * RouterHostEvent on the event bus resets the screen to the villager identity and reloads the
 * roles.
 */
package com.lanvatia.wubacountry.home.identity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.lanvatia.commlib.common.model.eventbean.MechanismEvent;
import com.lanvatia.commlib.common.view.fragment.ConvenientFragment;
import com.lanvatia.commlib.common.view.fragment.ManagerFragment;
import com.lanvatia.commlib.mechanism.contract.MechanismContract;
import com.lanvatia.commlib.mechanism.presenter.MechanismPresenter;
import com.lanvatia.commlib.news.model.TopNews;
import com.lanvatia.commlib.party.view.fragment.PartyFragment;
import com.lanvatia.commlib.publish.view.PublishActivity;
import com.lanvatia.commlib.richeditor.model.EContenBean;
import com.lanvatia.commlib.topnews.view.fragment.TopNewsFragment;
import com.lanvatia.commlib.topnews.view.fragment.WebMasterFragment;
import com.lanvatia.nflib.account.UserInfo;
import com.lanvatia.nflib.base.BaseFragment;
import com.lanvatia.nflib.core.Analytics;
import com.lanvatia.nflib.core.AppRouter;
import com.lanvatia.nflib.core.GroupCodes;
import com.lanvatia.nflib.core.InfoTypes;
import com.lanvatia.nflib.model.MechanismBean;
import com.lanvatia.nflib.model.eventbean.RouterHostEvent;
import com.lanvatia.nflib.utils.EventBusUtil;
import com.lanvatia.nflib.utils.PreferenceStore;
import com.lanvatia.nflib.utils.StringUtil;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.app.AppApplication;
import com.lanvatia.wubacountry.villagedoctor.VillageDoctorFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdentityHomeFragment extends BaseFragment implements MechanismContract.MechanismView {
    private View rootView;
    private ImageView liuliangIcon;
    /**
     * Created eagerly in initViews. The other screens are built lazily by their getters, so only
     * identities that are opened get an instance.
     */
    private HomeFragment cunminFragment;
    private VillageDoctorFragment doctorFragment;
    private ManagerFragment managerFragment;
    private PartyFragment partyFragment;
    private ConvenientFragment convenientFragment;
    private TopNewsFragment topNewsFragment;

    private WebMasterFragment webMasterFragment;
    /**
     * Scratch fields that switchFragment and removeFragment overwrite on every call; no state is
     * kept in them between calls.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Publish button: a click opens PublishActivity for a verified user and the login route
     * otherwise.
     */
    public FloatingActionMenu menuPut;
    public FloatingActionMenu menu;//身份转换菜单

    /**
     * Cached by loadMechanisms and read by onClick to decide whether the corner icon goes to login
     * or to the mechanism page.
     */
    private String areaCode = "";
    private FloatingActionButton partyManagerButton;//支部管理
    private FloatingActionButton managerButton;//经营管理
    private FloatingActionButton cunminButton;//村民
    private FloatingActionButton convenientButton;//便民
    private FloatingActionButton doctorButton;//医生
    private FloatingActionButton topNewsButton;//头条
    private FloatingActionButton webMasterButton;//站长
    /**
     * Set by a top-news or web-master grant so that a later onMechanismsLoaded does not hide the
     * menu those results showed. A reload of the roles clears it.
     */
    private boolean hasTopNews;

    /**
     * Lazy getter that returns the same instance each time, so every switch to tag "3" hands the
     * same fragment to the transaction. The other getters below follow the same pattern.
     */
    private VillageDoctorFragment getDoctorFragment() {
        if (doctorFragment == null)
            doctorFragment = new VillageDoctorFragment();

        return doctorFragment;
    }

    private WebMasterFragment getWebMasterFragment() {
        if (webMasterFragment == null)
            webMasterFragment = new WebMasterFragment();

        return webMasterFragment;
    }

    /**
     * Replaced by a new presenter on each load that has an area code; refreshByRouter type 1
     * reuses whichever instance is current.
     */
    private MechanismPresenter mechanismPresenter = new MechanismPresenter(this);

    /**
     * 查询是否有管理权限及挂靠情况
     */
    private void loadMechanisms() {
        areaCode = UserInfo.getAreaCode();
        // With no area code the menu and five role buttons are hidden, while the villager and web
        // master buttons are left as they are. MechanismEvent is still posted, just as after a
        // completed load, so subscribers hear about both outcomes.
        if (StringUtil.isEmpty(areaCode)) {
            menu.setVisibility(View.GONE);
            partyManagerButton.setVisibility(View.GONE);
            managerButton.setVisibility(View.GONE);
            convenientButton.setVisibility(View.GONE);
            doctorButton.setVisibility(View.GONE);
            topNewsButton.setVisibility(View.GONE);
            EventBusUtil.post(new MechanismEvent());
            hideLiuliangIcon();
        } else {
            // Each load with an area code takes a new presenter.
            mechanismPresenter = new MechanismPresenter(this);
            // Cleared before the requests go out, so a grant from an earlier load cannot keep the
            // menu visible.
            hasTopNews = false;
            // Four requests are sent; their results arrive through onMechanismsLoaded,
            // onTopNewsLoaded, onWebMasterLoaded and the presenter's user-info handling.
            mechanismPresenter.loadMechanisms(UserInfo.getUserId());
            mechanismPresenter.loadTopNews();
            mechanismPresenter.loadWebMaster();
            mechanismPresenter.loadUserInfo(UserInfo.getUserId());
        }

    }

    private void setMenuIconsAndListeners() {
        // Icons are set by hand here because each button uses its own mipmap resource.
        menu.setIconAnimated(false);
        partyManagerButton.setImageResource(R.mipmap.icon_menu_party);
        managerButton.setImageResource(R.mipmap.icon_menu_manager);
        cunminButton.setImageResource(R.mipmap.icon_menu_cunmin);
        convenientButton.setImageResource(R.mipmap.icon_menu_convenient);
        doctorButton.setImageResource(R.mipmap.icon_menu_doctor);
        topNewsButton.setImageResource(R.mipmap.icon_menu_topnews);
        webMasterButton.setImageResource(R.mipmap.ic_web_master);

        // All seven buttons route to this fragment's onClick, which switches on the view id.
        managerButton.setOnClickListener(this);
        partyManagerButton.setOnClickListener(this);
        cunminButton.setOnClickListener(this);
        convenientButton.setOnClickListener(this);
        doctorButton.setOnClickListener(this);
        topNewsButton.setOnClickListener(this);
        webMasterButton.setOnClickListener(this);
    }

    private void initViews() {
        // A click on the corner icon is handled in onClick under R.id.iv_liuliang.
        liuliangIcon = rootView.findViewById(R.id.iv_liuliang);
        liuliangIcon.setOnClickListener(this);
        menuPut = rootView.findViewById(R.id.menu_put);
        menu = rootView.findViewById(R.id.menu);
        partyManagerButton = rootView.findViewById(R.id.menu_party_manager);
        managerButton = rootView.findViewById(R.id.menu_manager);
        cunminButton = rootView.findViewById(R.id.menu_cunmin);
        convenientButton = rootView.findViewById(R.id.menu_convenient);
        doctorButton = rootView.findViewById(R.id.menu_doctor);
        topNewsButton = rootView.findViewById(R.id.menu_topnews);
        webMasterButton = rootView.findViewById(R.id.menu_web_master);
        cunminFragment = new HomeFragment();

        // The menu button slides in from the bottom when shown and out to the bottom when hidden.
        menu.setMenuButtonShowAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.show_from_bottom));
        menu.setMenuButtonHideAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.hide_to_bottom));
        menu.setClosedOnTouchOutside(true);
        // While the menu is open its icon shows cancel, and when closed it shows the identity icon
        // again.
        menu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened) {
                    menu.getMenuIconView().setImageResource(R.mipmap.icon_floating_cancel);
                } else {
                    menu.getMenuIconView().setImageResource(R.mipmap.icon_floating_identity);
                }
            }
        });
        menuPut.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isVerified()) {//实名认证
                    PublishActivity.start(mActivity);
                } else {
                    // 去登录
                    AppRouter.toLogin();
                }
            }
        });

        //恢复身份
        restoreIdentity();
        //图标及点击事件
        setMenuIconsAndListeners();
    }

    /**
     * 恢复身份
     */
    private void restoreIdentity() {
        // Each stored value doubles as the fragment tag. The default "0" opens the villager screen
        // when nothing is stored yet, and a value outside "0" to "6" matches no case and leaves
        // the container empty.
        switch (PreferenceStore.getInstance().getString("identity_status", "0")) {
            case "0":
                switchFragment(cunminFragment, "0");
                break;
            case "1":
                switchFragment(getManagerFragment(), "1");
                break;
            case "2":
                switchFragment(getConvenientFragment(), "2");
                break;
            case "3":
                switchFragment(getDoctorFragment(), "3");
                break;
            case "4":
                switchFragment(getTopNewsFragment(), "4");
                break;
            case "5":
                switchFragment(getPartyFragment(), "5");
                break;
            case "6":
                switchFragment(getWebMasterFragment(), "6");
                break;
        }
    }

    /**
     * 清除Fragment缓存
     */
    private void removeFragment(int index) {
        try {
            fragmentManager = getChildFragmentManager();
            // The tag is the index as a string, so index 2 looks up "2", the same tag
            // switchFragment uses for the convenience screen.
            Fragment fragment = fragmentManager.findFragmentByTag(Integer.toString(index));
            // Only a fragment that is currently resumed is removed; a missing or paused one is
            // left alone.
            if (fragment != null && fragment.isResumed()) {
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(fragment);
                // Allowing state loss lets the removal commit even after the activity has saved
                // its state during teardown.
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // Failures are printed and swallowed so that onDestroyView still reaches
            // super.onDestroyView.
            e.printStackTrace();
        }
    }

    /**
     * 切换显示的Fragment
     */
    private void switchFragment(Fragment fragment, String tag) {
        fragmentManager = getChildFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // 先判断是否被add过
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentTransaction.add(fragment, tag);
        }
        // The replace swaps whatever is in fl_container for this fragment and registers it under
        // the same tag.
        fragmentTransaction.replace(R.id.fl_container, fragment, tag);
        // Each switch is pushed onto the back stack under its tag, so back navigation returns to
        // the previously shown identity.
        fragmentTransaction.addToBackStack(tag);
        // Committing with state loss allowed lets switches from event-bus callbacks go through
        // after the state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏左上角图标
     */
    private void hideLiuliangIcon() {
        liuliangIcon.setVisibility(View.GONE);
    }

    private ConvenientFragment getConvenientFragment() {
        if (convenientFragment == null)
            convenientFragment = new ConvenientFragment();

        return convenientFragment;
    }


    private ManagerFragment getManagerFragment() {
        if (managerFragment == null)
            managerFragment = new ManagerFragment();

        return managerFragment;
    }

    private PartyFragment getPartyFragment() {
        if (partyFragment == null)
            partyFragment = new PartyFragment();

        return partyFragment;
    }

    private TopNewsFragment getTopNewsFragment() {
        if (topNewsFragment == null)
            topNewsFragment = new TopNewsFragment();

        return topNewsFragment;
    }

    @Override
    public void onMechanismsLoaded(List<MechanismBean> mechanisms) {
        // The local mechanism cache is updated before the list is parsed.
        UserInfo.updateMechanismCache();//更新本地机构缓存
        // The menu is hidden only if no top-news or web-master grant has already arrived. The four
        // role buttons are always reset here, so only matches found in the loop below show them
        // again.
        if (!hasTopNews)
            menu.setVisibility(View.GONE);
        partyManagerButton.setVisibility(View.GONE);
        managerButton.setVisibility(View.GONE);
        convenientButton.setVisibility(View.GONE);
        doctorButton.setVisibility(View.GONE);
        // The user's village code is cut to levels 2, 3 and 4, held as the city, county and town
        // codes that mechanisms are compared against.
        final String userVillageCode = UserInfo.getVillageCode();
        final String userCityCode = StringUtil.getLevelCode(userVillageCode, 2);
        final String userCountyCode = StringUtil.getLevelCode(userVillageCode, 3);
        final String userTownCode = StringUtil.getLevelCode(userVillageCode, 4);

        // Each matching mechanism writes its preference keys. When several mechanisms of the same
        // group match, the last one in list order leaves its values in the keys.
        for (MechanismBean mechanism : mechanisms) {
            // For group CODES[5] the branches check the village, town, county and city codes in
            // that order, and the first equal area code chooses manager_area_type 5, 4, 3 or 2.
            // For example, a mechanism whose area code equals the user's town code stores type
            // "4".
            if (mechanism.getGroupcode().equals(GroupCodes.CODES[5])) {//村务管理员
                if (mechanism.getAreacode().equals(userVillageCode)) {// 登录用户的机构列表中包含用户当前驻村的信息，村务管理员
                    menu.setVisibility(View.VISIBLE);
                    managerButton.setVisibility(View.VISIBLE);
                    PreferenceStore.getInstance().put("manager_area_type", "5");
                    PreferenceStore.getInstance().put("manager_area_code", mechanism.getAreacode());
                    PreferenceStore.getInstance().put("manager_area_name", mechanism.getAreaname());
                } else if (mechanism.getAreacode().equals(userTownCode)) {//登录用户的机构列表中包含用户当前驻镇的信息，乡级管理员
                    menu.setVisibility(View.VISIBLE);
                    managerButton.setVisibility(View.VISIBLE);
                    PreferenceStore.getInstance().put("manager_area_type", "4");
                    PreferenceStore.getInstance().put("manager_area_code", mechanism.getAreacode());
                    PreferenceStore.getInstance().put("manager_area_name", mechanism.getAreaname());
                } else if (mechanism.getAreacode().equals(userCountyCode)) {//登录用户的机构列表中包含用户当前驻区的信息，区级管理员
                    menu.setVisibility(View.VISIBLE);
                    managerButton.setVisibility(View.VISIBLE);
                    PreferenceStore.getInstance().put("manager_area_type", "3");
                    PreferenceStore.getInstance().put("manager_area_code", mechanism.getAreacode());
                    PreferenceStore.getInstance().put("manager_area_name", mechanism.getAreaname());
                } else if (mechanism.getAreacode().equals(userCityCode)) {//登录用户的机构列表中包含用户当前驻市的信息，市级管理员
                    menu.setVisibility(View.VISIBLE);
                    managerButton.setVisibility(View.VISIBLE);
                    PreferenceStore.getInstance().put("manager_area_type", "2");
                    PreferenceStore.getInstance().put("manager_area_code", mechanism.getAreacode());
                    // At city level the name comes from the cityname field rather than
                    // getAreaname.
                    PreferenceStore.getInstance().put("manager_area_name", mechanism.cityname);
                }
            } else if (mechanism.getGroupcode().equals(GroupCodes.CODES[4])) {//驻村便民管理员
                if (mechanism.getAreacode().equals(userVillageCode)) {
                    menu.setVisibility(View.VISIBLE);
                    convenientButton.setVisibility(View.VISIBLE);
                    PreferenceStore.getInstance().put("convenient_area_name", mechanism.getAreaname());
                    PreferenceStore.getInstance().put("convenient_area_code", mechanism.getAreacode());
                }
            } else if (mechanism.getGroupcode().equals(GroupCodes.CODES[7])) {//支部管理
                // Both codes are cut to level 2 before comparing. Any CODES[7] mechanism that
                // shares the user's city-level code therefore qualifies, not only one in the
                // user's village.
                if (userCityCode.equals(StringUtil.getLevelCode(mechanism.getAreacode(), 2))) {
                    menu.setVisibility(View.VISIBLE);
                    partyManagerButton.setVisibility(View.VISIBLE);
                    PreferenceStore.getInstance().put("manager_party_name", mechanism.getParty_orgname());
                    PreferenceStore.getInstance().put("manager_party_code", mechanism.getParty_orgcode());
                    PreferenceStore.getInstance().put("manager_party_id", mechanism.getOrgid());
                    PreferenceStore.getInstance().put("manager_party_area_code", mechanism.getAreacode());
                    PreferenceStore.getInstance().put("manager_party_area_name", mechanism.getAreaname());
                }
            } else if (mechanism.getGroupcode().equals(GroupCodes.CODES[8])) {//村医
                // Group CODES[8] also needs an exact match with the user's village code.
                if (mechanism.getAreacode().equals(userVillageCode)) {
                    menu.setVisibility(View.VISIBLE);
                    doctorButton.setVisibility(View.VISIBLE);
                    PreferenceStore.getInstance().put("villagedoctor_area_name", mechanism.getAreaname());
                    PreferenceStore.getInstance().put("villagedoctor_area_code", mechanism.getAreacode());
                }
            }
        }
        // MechanismEvent is posted after the preferences are written, so subscribers can read the
        // new role data.
        EventBusUtil.post(new MechanismEvent());
        hideLiuliangIcon();
    }

    @Override
    public void onTopNewsLoaded(TopNews topNews) {
        // The button is hidden first, so a reply with no grant removes a button that an earlier
        // reply showed.
        topNewsButton.setVisibility(View.GONE);
        // A grant needs a non-null reply and info object, and status equal to 1.
        if (topNews != null && topNews.info != null && topNews.info.status == 1) {
            hasTopNews = true;
            menu.setVisibility(View.VISIBLE);
            topNewsButton.setVisibility(View.VISIBLE);
            getTopNewsFragment().setAuthorName(topNews.info.name);
            //传递数据与参数；并且将临时数据存在本地
            Bundle bundle = new Bundle();
            // The content bean carries the author name, the TOP_NEWS info type and cmstype "2"
            // into the top-news screen through its arguments.
            EContenBean contenBean = new EContenBean();
            contenBean.author = topNews.info.name;
            contenBean.infoType = InfoTypes.TOP_NEWS;
            contenBean.cmstype = "2";
            bundle.putParcelable("content", contenBean);
            getTopNewsFragment().setArguments(bundle);
            // With a non-empty channel list, the alias and region come from the first channel.
            // Otherwise only the region is set, taken from the info object.
            if (topNews.info.channelList != null && topNews.info.channelList.size() > 0) {
                contenBean.channelalias = topNews.info.channelList.get(0).channelAlias;//栏目别名
                contenBean.region = topNews.info.channelList.get(0).region;//区划编码
            } else {
                contenBean.region = topNews.info.region;
            }
            // The stored area code is info.region even when a channel region was put in the bean.
            PreferenceStore.getInstance().put("topnews_area_code", topNews.info.region);
        }
    }

    @Override
    public void onWebMasterLoaded(String userTownCode) {
        // The button is hidden first so that a later empty or mismatched reply withdraws it.
        webMasterButton.setVisibility(View.GONE);
        // The returned code must equal the user's current area code. An empty or different code
        // leaves the button hidden and does not change the menu's visibility.
        if (!StringUtil.isEmpty(userTownCode)) {
            if (UserInfo.getAreaCode().equals(userTownCode)) {//可以管理当前村
                hasTopNews = true;
                webMasterButton.setVisibility(View.VISIBLE);
                menu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This uses the area code cached by the last loadMechanisms call, not a fresh read.
            case R.id.iv_liuliang://查询管理权限及挂靠情况
                if (StringUtil.isEmpty(areaCode)) {
                    AppRouter.toLogin();
                } else {
                    AppRouter.openMechanism("");
                }
                break;
            case R.id.menu_party_manager://支部管理
                // Each role case closes the menu with animation, shows the screen under its tag
                // and stores that tag as identity_status; some cases also log an analytics event.
                menu.close(true);
                switchFragment(getPartyFragment(), "5");
                PreferenceStore.getInstance().put("identity_status", "5");
                break;
            case R.id.menu_cunmin://村民
                menu.close(true);
                switchFragment(cunminFragment, "0");
                PreferenceStore.getInstance().put("identity_status", "0");
                break;
            case R.id.menu_manager://村级管理
                menu.close(true);
                switchFragment(getManagerFragment(), "1");
                PreferenceStore.getInstance().put("identity_status", "1");
                Analytics.onEvent("home_my_identity_manager");
                break;
            case R.id.menu_doctor://村医
                menu.close(true);
                switchFragment(getDoctorFragment(), "3");
                PreferenceStore.getInstance().put("identity_status", "3");
                break;
            case R.id.menu_convenient://便民员
                menu.close(true);
                switchFragment(getConvenientFragment(), "2");
                PreferenceStore.getInstance().put("identity_status", "2");
                Analytics.onEvent("home_my_identity_convenient_people");
                break;
            case R.id.menu_topnews://头条
                menu.close(true);
                switchFragment(getTopNewsFragment(), "4");
                PreferenceStore.getInstance().put("identity_status", "4");
                Analytics.onEvent("home_my_identity_top_newser");
                break;
            case R.id.menu_web_master://站长
                menu.close(true);
                switchFragment(getWebMasterFragment(), "6");
                PreferenceStore.getInstance().put("identity_status", "6");
                Analytics.onEvent("home_my_identity_webmaster");
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Retaining the instance keeps the child fragments across configuration changes.
        // Registering here and unregistering in onDestroy ties the event-bus subscription to the
        // instance, not to its view.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call in onDestroy, so refreshByRouter receives events for the
        // whole life of this instance.
        EventBusUtil.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views, listeners and the mechanism load run only on the first inflation for an activity;
        // later calls reuse the cached root, and a new activity gets its own.
        if (rootView == null || rootView.getContext() != getActivity()) {
            rootView = inflater.inflate(R.layout.frag_new_index, container, false);
            initViews();
            loadMechanisms();
        }
        // A cached root may still be attached to the previous container. It is detached first,
        // because a view with a parent cannot be added to another ViewGroup.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Child fragments under tags "0" to "3" are removed when resumed, while those under tags
        // "4" to "6" are not touched here.
        removeFragment(0);
        removeFragment(1);
        removeFragment(2);
        removeFragment(3);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideLiuliangIcon();

        // The label is set on every resume, so a change reported by UserInfo.isVillage shows up
        // without reinflating the view.
        if (UserInfo.isVillage()) {
            cunminButton.setLabelText("村民");
        } else {
            cunminButton.setLabelText("居民");
        }
    }

    /**
     * 路由事件后切回村民身份并刷新机构信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshByRouter(RouterHostEvent routerEvent) {
        // Any router event returns to the villager identity and stores it, so the next restore
        // also opens the villager. Type 1 reuses the application's cached mechanisms and reloads
        // only the user. Other types reload everything, including the area check.
        switchFragment(cunminFragment, "0");
        PreferenceStore.getInstance().put("identity_status", "0");
        if (1 == routerEvent.type) {
            onMechanismsLoaded(AppApplication.getMechanisms());
            mechanismPresenter.loadUserInfo(UserInfo.getUserId());
        } else {
            loadMechanisms();
        }
    }
}
