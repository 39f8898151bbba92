// Stand-in for the login pages and sign-in service, which are not in the project: a login action
// or the trade login page (2602) signs in the stand-in server's user and trade accounts over the
// request channel, with no form. A trade sign-in logs trade in to the default account.
package standin;

import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.HexinApplication;

import unnamed.AppLogger;
import unnamed.LoginPageConfig;
import unnamed.NetworkClient;
import unnamed.PageStackManager;
import unnamed.RequestIdManager;
import unnamed.ResponseStruct;
import unnamed.TextResponse;
import unnamed.ToastHelper;
import unnamed.TradeAccount;
import unnamed.TradeAccountManager;
import unnamed.UserInfo;
import unnamed.WeituoBindDialogUtils;

public class SignInStandIn implements NetworkClient {
    public static final SignInStandIn instance = new SignInStandIn();

    public boolean trade;

    public static void signIn(boolean trade) {
        instance.trade = trade;
        instance.request();
    }

    @Override
    public void request() {
        try {
            MiddlewareProxy.request(LoginPageConfig.getLoginPageId(), LoginPageConfig.getLoginPageId(),
                    RequestIdManager.getInstanceId(this), "ctrlcount=0");
        } catch (QueueFullException e) {
            AppLogger.error(e);
        }
    }

    @Override
    public void receive(ResponseStruct data) {
        if (data instanceof TextResponse) {
            ToastHelper.makeText(HexinApplication.getInstance(), ((TextResponse) data).getContent(), 2000, 0).show();
            return;
        }
        StuffTableStruct table = (StuffTableStruct) data;
        MiddlewareProxy.setUserInfo(new UserInfo(table.getData(1)[0], table.getData(2)[0],
                Integer.parseInt(table.getData(3)[0]), true));
        TradeAccountManager accounts = TradeAccountManager.getInstance();
        accounts.accounts.clear();
        for (int row = 0; row < table.getRow(); row++) {
            TradeAccount account = new TradeAccount();
            account.userId = table.getData(1)[row];
            account.accountId = table.getData(4)[row];
            account.accountName = table.getData(5)[row];
            account.accountType = Integer.parseInt(table.getData(6)[row]);
            account.bindInfo = table.getData(7)[row];
            accounts.accounts.add(account);
        }
        PageStackManager pages = (PageStackManager) MiddlewareProxy.getUiManager();
        if (trade) {
            MiddlewareProxy.getmRuntimeDataManager().getTradeState().loggedIn = true;
            accounts.activeAccount = accounts.getDefaultAccount();
            pages.close(LoginPageConfig.getLoginPageId());
            if (pages.getActivity() != null) {
                WeituoBindDialogUtils.showIfNeeded(pages.getActivity());
            }
        }
        pages.refreshCurrentPage();
    }
}
