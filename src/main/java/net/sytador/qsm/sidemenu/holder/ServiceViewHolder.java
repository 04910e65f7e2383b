/*
 * Row holding a three-column grid of service shortcuts whose contents depend on the selected
 * nation. initServiceItem reads the nation from AppInfoManager and rebuilds the ServiceItem list
 * only when the nation code differs from the last one seen, then hands the list to the nested
 * ServiceAdapter. Each ServiceItem fixes its icon, title and URL when constructed. Its
 * ServiceItemViewHolder copies the type and URL and, on click, either opens the URL in a web
 * browser or opens another app by package name.
 */
package net.sytador.qsm.sidemenu.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.sytador.qsm.QsmApplication;
import net.sytador.qsm.R;
import net.sytador.qsm.data.SvcNationList;
import net.sytador.qsm.util.AppInfoManager;
import net.sytador.qsm.util.BaseRecyclerViewHolder;
import net.sytador.qsm.util.QsmUtils;
import net.sytador.qsm.view.GridItemDecoration;

public class ServiceViewHolder extends BaseRecyclerViewHolder {
    private String mNationCode; // 국가가 변경됐을 때를 체크하기 위함.

    private RecyclerView recyclerView;
    private ServiceAdapter adapter;
    /**
     * The same list instance is passed to the adapter by reference, so clearing and refilling it
     * here changes what the adapter shows; notifyDataSetChanged must follow.
     */
    private ArrayList<ServiceItem> serviceList = new ArrayList<>();

    private enum ServiceItemType { TOPUP, QDELIVERY, LIVE10, QOO10, QUUBE }

    private class ServiceItem {
        ServiceItemType type;

        int drawableId;
        String title;
        String url;

        /**
         * Icon, title and URL are fixed once here from the type. Each URL starts from the site URL
         * with every "qsm" replaced by "m". TOPUP and QDELIVERY append a page path; the other
         * three use the bare result, which their click handlers never read.
         */
        public ServiceItem(ServiceItemType t) {
            type = t;

            if (t == ServiceItemType.TOPUP) {
                drawableId = R.drawable.main_side_top_up_btn_selector;
                title = getContext().getString(R.string.main_sidemenu_top_up);
                url = QsmApplication.sAppResInfo.getSiteUrl().replace("qsm", "m") + "/gmkt.inc/Mobile/My/Topup/OnlineTopup.aspx";
            }
            else if (t == ServiceItemType.QDELIVERY) {
                drawableId = R.drawable.main_side_qdelivery_btn_selector;
                title = getContext().getString(R.string.main_sidemenu_qdelivery);
                url = QsmApplication.sAppResInfo.getSiteUrl().replace("qsm", "m") + "/gmkt.inc/Mobile/Order/ClickAndDelivery.aspx";
            }
            else if (t == ServiceItemType.LIVE10) {
                drawableId = R.drawable.main_side_qtalk_btn_selector;
                title = getContext().getString(R.string.main_sidemenu_qtalk);
                url = QsmApplication.sAppResInfo.getSiteUrl().replace("qsm", "m");
            }
            else if (t == ServiceItemType.QOO10) {
                drawableId = R.drawable.main_side_qoo10_btn_selector;
                title = getContext().getString(R.string.main_sidemenu_qoo10);
                url = QsmApplication.sAppResInfo.getSiteUrl().replace("qsm", "m");
            }
            else if (t == ServiceItemType.QUUBE) {
                drawableId = R.drawable.main_side_quube_btn_selector;
                title = getContext().getString(R.string.main_sidemenu_quube);
                url = QsmApplication.sAppResInfo.getSiteUrl().replace("qsm", "m");
            }
        }
    }

    public ServiceViewHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.service_recycler_view);
        // Three columns. The GridItemDecoration is given 10dp converted to pixels, 0, and the same
        // span count of 3.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new GridItemDecoration(QsmUtils.dipToPx(getContext(), 10.0f), 0, 3));
        adapter = new ServiceAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void initServiceItem() {

        // 선택 국가 정보 불러오기
        SvcNationList.NationInfo currentNation = AppInfoManager.getInstance(getContext()).getSelectedNationInfo();
        // With no selected nation, the current grid is left as it is.
        if (currentNation == null) {
            return;
        }

        String nationCode = currentNation.getNationCode();
        // An unchanged code means there is nothing to rebuild, so rebinding this row while
        // scrolling keeps the grid as is. On the first call mNationCode is still null, so this
        // check fails and the grid is built.
        if (nationCode.equals(mNationCode)) {
            // 국가 변경이 안됐을 때는 refresh X
            return;
        }

        mNationCode = nationCode;

        // 기존 menu item 지우기
        serviceList.clear();

        // 국가별 메뉴 구성 다르게 하기
        if ("US".equals(mNationCode)) {
            // "US" gets four shortcuts without TOPUP; every other nation gets all five, with TOPUP
            // first.
            serviceList.add(new ServiceItem(ServiceItemType.QDELIVERY));
            serviceList.add(new ServiceItem(ServiceItemType.LIVE10));
            serviceList.add(new ServiceItem(ServiceItemType.QOO10));
            serviceList.add(new ServiceItem(ServiceItemType.QUUBE));

        } else {
            serviceList.add(new ServiceItem(ServiceItemType.TOPUP));
            serviceList.add(new ServiceItem(ServiceItemType.QDELIVERY));
            serviceList.add(new ServiceItem(ServiceItemType.LIVE10));
            serviceList.add(new ServiceItem(ServiceItemType.QOO10));
            serviceList.add(new ServiceItem(ServiceItemType.QUUBE));
        }

        adapter.setData(serviceList);
        adapter.notifyDataSetChanged();
    }

    private class ServiceItemViewHolder extends RecyclerView.ViewHolder {
        private Button itemButton;

        private ServiceItemType type;
        private String url;

        public ServiceItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemButton = itemView.findViewById(R.id.service_item);
            // type and url are read at click time from the last bind. TOPUP and QDELIVERY open url
            // in a browser only when it is non-empty. The other three launch an app by package
            // name and ignore url.
            itemButton.setOnClickListener(view -> {
                if (type == ServiceItemType.TOPUP) {
                    if (!TextUtils.isEmpty(url)) {
                        QsmUtils.moveToWebBrowser(itemView.getContext(), url);
                    }
                }
                else if (type == ServiceItemType.QDELIVERY) {
                    if (!TextUtils.isEmpty(url)) QsmUtils.moveToWebBrowser(itemView.getContext(), url);
                }
                else if (type == ServiceItemType.LIVE10) {
                    QsmUtils.moveToOtherApplication(getContext(), "net.sytador.qpost");
                }
                else if (type == ServiceItemType.QOO10) {
                    QsmUtils.moveToOtherApplication(getContext(), "net.sytador.shopping.sg");
                }
                else if (type == ServiceItemType.QUUBE) {
                    QsmUtils.moveToOtherApplication(getContext(), "xyz.quube.mobile");
                }
            });
        }

        public void bind(ServiceItem item) {
            itemButton.setCompoundDrawablesWithIntrinsicBounds(0, item.drawableId, 0, 0);
            itemButton.setText(item.title);

            this.type = item.type;
            this.url = item.url;
        }
    }

    /**
     * Keeps the list given to setData by reference rather than copying it.
     */
    private class ServiceAdapter extends RecyclerView.Adapter<ServiceItemViewHolder> {
        private ArrayList<ServiceItem> itemList;

        public void setData(ArrayList<ServiceItem> list) {
            itemList = list;
        }

        @NonNull
        @Override
        public ServiceItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_service_item, parent, false);
            return new ServiceItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ServiceItemViewHolder holder, int position) {
            holder.bind(itemList.get(position));
        }

        @Override
        public int getItemCount() {
            // itemList stays null until the first initServiceItem reaches setData, and the grid
            // can be laid out before that, so zero items are reported.
            if (itemList == null) {
                return 0;
            }
            return itemList.size();
        }
    }
}
