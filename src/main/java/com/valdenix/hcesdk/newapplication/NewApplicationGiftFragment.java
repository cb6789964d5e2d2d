/*
 * Shows the gift step of a card application. It filters the marketing-offer codes in the CMS code
 * store down to those for the current post's product whose start and end dates enclose now, lists
 * them in a RecyclerView, and enables the next button only after a gift is picked. The Application
 * given to newInstance travels in the fragment arguments and is read back in onCreate. On next it
 * is given the chosen code and handed to the presenter through proceedWithApplication. onResume
 * logs the step to analytics each time the screen comes back into view.
 */
package com.valdenix.hcesdk.newapplication;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.projectPCL.R;
import com.caltania.projectPCL.cms.models.Code;
import com.caltania.projectPCL.cms.models.Post;
import com.caltania.projectPCL.creditcard.newapplication.models.Application;
import com.valdenix.hcesdk.analytics.AnalyticsTracker;
import com.valdenix.hcesdk.events2.ScreenView;
import com.valdenix.hcesdk.navigation.CmsRepository;
import com.valdenix.hcesdk.util.DateFormatUtils;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewApplicationGiftFragment extends com.valdenix.hcesdk.base.BaseFragment<NewApplicationPresenter> {

    private Application application;
    private GiftSelectionAdapter giftAdapter;
    private Button nextButton;
    private Button tncButton;
    private NestedScrollView scrollView;
    private TextView fromNowOnText;
    private RecyclerView giftsList;

    /**
     * Stores the application under the "application" key, which onCreate reads back, so it is
     * still there when the fragment is recreated from its arguments.
     */
    public static NewApplicationGiftFragment newInstance(Application application) {
        Bundle b=new Bundle();
        b.putParcelable("application", application);
        NewApplicationGiftFragment f=new NewApplicationGiftFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application=getArguments().getParcelable("application");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_new_application_gift, container, false);
        nextButton=v.findViewById(R.id.nextButton);
        tncButton=v.findViewById(R.id.tncButton);
        scrollView=v.findViewById(R.id.scrollView);
        fromNowOnText=v.findViewById(R.id.textViewFromNowOn);
        giftsList=v.findViewById(R.id.rv_gifts);
        bindGifts();
        return v;
    }

    /**
     * Called from onCreateView only after every view field has been looked up, since it uses all
     * of them. The presenter's post must be non-null, because its short description and product
     * code are read at once.
     */
    public void bindGifts(){
        final Post post=sharedData.getPost();
        fromNowOnText.setText(Html.fromHtml(post.getShort_desc()));
        List giftCodes= CmsRepository.getInstance(getContext()).getCodeStore().getCodesByRef(Code.Ref.REF_CODE_MARKETING_OFFER.name());
        if(giftCodes!=null){
            // keep only the offers of this product that are currently running
            List<Code> codeResult=new ArrayList<>();
            Date today=new Date();
            for(Object o:giftCodes){
                Code code=(Code) o;
                Date startTime= DateFormatUtils.parseDate(code.getStart_date());
                Date endTime=DateFormatUtils.parseDate(code.getEnd_date());
                if(!code.getProduct_code().equals(post.getProduct_code()))continue;
                // A code is kept only when both dates parse and start <= now <= end. For example,
                // an offer that started yesterday and ends tomorrow stays, while one whose start
                // date parses to null is dropped.
                if(startTime==null || startTime.compareTo(today)>0)continue;
                if(endTime==null || endTime.compareTo(today)<0)continue;
                codeResult.add(code);
            }
            // Replaces the raw store list with the filtered one, so the adapter never sees offers
            // for other products or outside their dates.
            giftCodes=codeResult;
        }
        // With no codes in the store the adapter gets an empty list instead of null, and the next
        // button stays disabled because nothing can be selected.
        if(giftCodes==null)giftCodes=new ArrayList();
        giftsList.setFocusable(false);
        giftAdapter=new GiftSelectionAdapter(giftCodes, new GiftSelectionAdapter.OnGiftSelectedListener() {
            @Override
            public void onGiftSelected(String productCode) {
                nextButton.setEnabled(true);
                giftsList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 100);
            }
        });
        // Nested scrolling is turned off on both the scroll view and the list, so the list lays
        // out inside the NestedScrollView and the outer view does all the scrolling.
        ViewCompat.setNestedScrollingEnabled(scrollView,false);
        giftsList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        giftsList.setAdapter(giftAdapter);
        ViewCompat.setNestedScrollingEnabled(giftsList,false);

        tncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedData.showTnc(sharedData.getPost().getTnc());
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button can only be clicked after onGiftSelected has fired, so a gift has
                // been chosen by the time getSelectedCode is read here.
                application.setMarketingOffer(giftAdapter.getSelectedCode());
                sharedData.proceedWithApplication(application);
            }
        });
        // The button starts disabled on every bind, so a rebuilt view needs a fresh selection.
        nextButton.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not just the first showing, with the step fixed as "gift", count
        // "1" and the application's card type.
        Map<String,String> params = new HashMap<>();
        params.put("step_name","gift");
        params.put("step_count", "1");
        params.put("card_name",application.getCardType());
        AnalyticsTracker.logEventWithParams(getContext(),"card_application_step","omc_card_application_step_view",params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Screen tracking and the toolbar title are set once per view creation, unlike the
        // analytics event in onResume.
        host.trackScreen(ScreenView.VIEW_NEW_APPLICATION_SELECT_GIFT);
        host.setToolbarTitle(this, getString(R.string.CCNewApplication_applyCreditCard));
    }
}
