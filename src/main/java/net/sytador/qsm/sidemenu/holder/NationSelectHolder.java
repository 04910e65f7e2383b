/*
 * Row that shows the currently selected service nation and, when tapped, expands a list of the
 * nations the logged-in account can switch to. refreshState reads the selected nation from
 * AppInfoManager, rebuilds the title and list from the stored login info, and records whether this
 * is an SSM login, which disables the toggle. Tapping an entry other than the current one asks
 * AppInfoManager to change the service nation, passing the holder's context as the Activity.
 */
package net.sytador.qsm.sidemenu.holder;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Arrays;

import net.sytador.qsm.R;
import net.sytador.qsm.data.LoginInfoData;
import net.sytador.qsm.data.SvcNationList;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.BaseRecyclerViewHolder;
import net.sytador.qsm.util.NationMainComparator;
import net.sytador.qsm.util.QsmPrefLogin;

public class NationSelectHolder extends BaseRecyclerViewHolder {

    /**
     * Expanded state of the nation list, flipped on each tap of the header.
     */
    private boolean menuOpen = false;
    private boolean isSSMLogin = false;
    private String mCurrentNationCode, mCurrentNationName;

    private TextView mNationTitle;
    private ImageView btnListOpen;
    private RelativeLayout mSelectedNationLayout;
    private LinearLayout mNationMenuLayout;
    private View mNationBottomBorder;

    public NationSelectHolder(@NonNull View itemView) {
        super(itemView);

        mNationTitle = itemView.findViewById(R.id.currentNationTitle);
        btnListOpen = itemView.findViewById(R.id.btnListOpen);
        mSelectedNationLayout = itemView.findViewById(R.id.ContentsLayout);
        mNationMenuLayout = itemView.findViewById(R.id.nationMenuLayout);
        mNationBottomBorder = itemView.findViewById(R.id.nationBottomBorder);

        // Reads isSSMLogin as last set by refreshState, so taps are blocked only after
        // refreshState has run for an SSM login.
        mSelectedNationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSSMLogin) {
                    // SSM 로그인 시 국가 변경 X
                    return;
                }
                menuOpen = !menuOpen;
                setMenuVisible(menuOpen);
            }
        });
    }

    /**
     * Builds one list entry. The name comes from the resource id tied to the code; if that lookup
     * throws NotFoundException, the raw code is shown instead. ismain chooses the main or global
     * suffix string. The entry matching mCurrentNationCode is drawn bold in the theme color with a
     * marker icon, and tapping it does nothing.
     */
    public View getItemView(final String item, boolean ismain) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_main_sidemenu_nation_menu, null);
        TextView itemTitle = itemView.findViewById(R.id.nationItemTitle);

        SvcNationList.NationInfo nation = new SvcNationList.NationInfo(0, item, false);
        String name = item;
        try {
            name = getContext().getString(nation.getNationNameResID());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        if (ismain) {
            itemTitle.setText(name + " " + getContext().getString(R.string.main_sidemenu_nation_main));
        } else {
            itemTitle.setText(name + " " + getContext().getString(R.string.main_sidemenu_nation_global));
        }

        if (item.equals(mCurrentNationCode)) {
            itemTitle.setTypeface(Typeface.DEFAULT_BOLD);
            itemTitle.setTextColor(getContext().getResources().getColor(R.color.main_theme_color));
            itemTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.qsm_img_side_here), null);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.equals(mCurrentNationCode)) {
                    AppInfoManager.getInstance(getContext()).changeSvcNation((Activity) getContext(), item);
                }
            }
        });
        return itemView;
    }

    /**
     * Needs mCurrentNationCode and mCurrentNationName to be set first, which refreshState does
     * before calling this. When no login info is stored it returns early, leaving the title and
     * list unchanged.
     */
    public void initInformation() {
        QsmPrefLogin prefLogin = QsmPrefLogin.getInstance(getContext());
        LoginInfoData loginInfo = prefLogin.getLoginInfoValue();

        if (loginInfo == null) {
            return;
        }

        // 선택된 국가 표시 (ex: 한국 본사, 한국 글로벌)
        if (mCurrentNationCode.equals(loginInfo.getSvcNation())) {
            // The account's own svcNation gets the main suffix; any other selected nation gets the
            // global suffix.
            mNationTitle.setText(mCurrentNationName + " " + getContext().getString(R.string.main_sidemenu_nation_main));
        } else {
            mNationTitle.setText(mCurrentNationName + " " + getContext().getString(R.string.main_sidemenu_nation_global));
        }

        // 국가 리스트
        String[] svcNations = loginInfo.getSvcNations();

        // 국가 show
        if (svcNations != null) {
            // Cleared before refilling so repeated refreshes don't stack duplicate entries. When
            // svcNations is null, the old entries stay.
            mNationMenuLayout.removeAllViews();
            // Sorted in place with a comparator built from the account's svcNation. "JP" in any
            // letter case is then skipped.
            Arrays.sort(svcNations, new NationMainComparator(loginInfo.getSvcNation()));

            for (String nation : svcNations) {
                // 일본 제외 처리
                if ("JP".equalsIgnoreCase(nation)) {
                    continue;
                }
                mNationMenuLayout.addView(getItemView(nation, nation.equals(loginInfo.getSvcNation())));
            }
        }
    }

    private void setMenuVisible(boolean visible) {
        if (visible) {
            mNationMenuLayout.setVisibility(View.VISIBLE);
            mNationBottomBorder.setVisibility(View.VISIBLE);
            btnListOpen.setImageResource(R.drawable.qsm_btn_side_listclose_n);
        } else {
            mNationMenuLayout.setVisibility(View.GONE);
            mNationBottomBorder.setVisibility(View.GONE);
            btnListOpen.setImageResource(R.drawable.qsm_btn_side_listopen_n);
        }
    }

    public void refreshState() {
        SvcNationList.NationInfo currentNation = AppInfoManager.getInstance(getContext()).getSelectedNationInfo();
        mCurrentNationCode = currentNation.getNationCode();
        mCurrentNationName = getContext().getString(currentNation.getNationNameResID());

        initInformation();

        // 글로벌 셀러 계정 유무 별로 처리
        if (isSSMLogin = QsmPrefLogin.getInstance(getContext()).isSSMLogin()) {
            // SSM 로그인 시 국가 변경 X
            btnListOpen.setVisibility(View.INVISIBLE);
            // Reached when the condition above is true. That condition assigns the current SSM
            // flag to isSSMLogin and then tests it. The toggle icon is hidden and the list
            // collapsed, so no nation change is offered.
            setMenuVisible(false);
        } else {
            btnListOpen.setVisibility(View.VISIBLE);
        }
    }
}
