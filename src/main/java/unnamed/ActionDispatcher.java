/*
 * Builds UI action requests and hands them to MiddlewareProxy for execution, picking the target
 * page from the current user's login and account state. Most senders go through createRequest,
 * which puts an ActionRequest of a type and id, an ActionParam and a flag into a UiActionFactory
 * builder, then pass the result to executeAction. The login-gated paths test the user in one
 * order: temporary account, then simulated, then logged in, and otherwise the login page with the
 * caller's target attached. A null user is handled differently by different methods, so check
 * which method is called.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

public class ActionDispatcher {

    /**
     * 没有flag的单个request创建
     */
    public final static void sendRequest(int what, Object obj) {
        sendRequestWithFlag(what, obj, false);
    }

    /**
     * 带flag的单个request创建
     */
    public final static void sendRequestWithFlag(int what, Object obj, boolean flag) {
        // Every request sent this way is type 1 with param 5, with obj carried in the ActionParam;
        // for example sendRequest(x, null) executes ActionRequest(1, x) with ActionParam(5, null)
        // and flag false.
        dispatchRequest(1, what, 5, obj, flag);
    }

    /**
     * 根据登录状态跳转页面
     */
    public final static void sendLoginPrompt() {
        UserInfo user = getCurrentUser();
        // This default covers a null or logged-out user: a type 1 request for page 2602 with no
        // param, still executed after the toast.
        ActionRequest actionRequest = createPairRequest(1, 2602);
        if (user != null && user.isTemporaryAccount()) {
            // The temporary-account test comes before the logged-in test, so a temporary account
            // lands here even when isLoggedIn is true.
            actionRequest = createRequestNoFlag(0, 2647,
                0, "xyyyb");
        } else if (user != null && user.isLoggedIn()) {
            // In Gmg mode the target is page 2911, otherwise the configured account page.
            actionRequest = createRequestById(MiddlewareProxy.isGmgMode() ?
                2911 : PageIdConfig.getAccountPageId());
        } else {
            showLoginToast();
        }
        // Every branch leaves a non-null request, so some request is executed on every call.
        executeAction(actionRequest);
    }

    public final static void sendNavigateHome() {
        int id = PageIdConfig.getHomePageId();
        // Sent as a type 1 request with param 5 and no object.
        sendRequest(id, null);

    }

    public final static void sendNavigateBack() {
        int id = PageIdConfig.getBackPageId();
        sendRequest(id, null);
    }

    public final static void sendClose() {
        // Goes through the login-state check; 4 is only forwarded, as the object of the login
        // request, when the user is logged out.
        sendNavigateForId(4);
    }

    /**
     * 判断是否为登录临时堆栈
     */
    public final static boolean isLoginTempStack() {
        boolean islogin = false;
        int lignCode = 10000;
        FunctionConfigManager functionManager = MiddlewareProxy.getFunctionManager();
        if (functionManager != null) {
            // Returns true only when the value read for this key equals 10000; a null function
            // manager gives false.
            int result = functionManager.getFunctionValue("login_junp_tempstack", 0);
            if (lignCode == result) {
                islogin = true;
            }
        }
        return islogin;
    }

    /**
     * 是否处于登录状态
     *
     * @return 若true，则为已登录，若false，则 显示“请先登录”的toast，且未登录
     */
    public static boolean checkLoginAndNotify() {
        final UserInfo user = getCurrentUser();
        return checkLoggedIn(user);
    }

    public static boolean checkLoggedIn(UserInfo user) {
        // A null user counts as not logged in, so the toast is shown in that case too.
        final boolean isLogin = user != null && user.isLoggedIn();
        if (!isLogin) {
            showLoginToast();
        }
        return isLogin;
    }

    public static UserInfo getCurrentUser() {
        return MiddlewareProxy.getUserInfo();
    }

    /**
     * 页面是否出现在当前堆栈
     */
    public final static boolean isPageShown(int pageId) {

        boolean isshow = false;
        // The UI manager is cast to PageStackManager, so this relies on MiddlewareProxy returning
        // a manager of that type.
        PageStackManager pm = (PageStackManager) MiddlewareProxy.getUiManager();
        if (pm.isPageInStack(pageId)) {
            isshow = true;
        }
        return isshow;

    }

    /**
     * 显示“请先登录”toast
     */
    public static void showLoginToast() {
        ToastHelper.makeText(HexinApplication.getInstance(),
                HexinApplication.getInstance().getResources().getString(R.string.login_first),
                4000, 0).show();
    }

    public static void sendNavigateForId(int pageId) {
        // 如果用户没有登录就跳转登录页
        UserInfo user = getCurrentUser();
        // Nothing is sent when there is no user.
        if (user != null) {
            ActionRequest actionRequest = null;
            if (user.isTemporaryAccount()) {
                actionRequest = createRequestNoFlag(0, 2647,
                    0, "xyyyb");
            } else if (user.isSimulatedAccount()) {
                actionRequest = createRequestById(2647);
            } else if (user.isLoggedIn()) {
                actionRequest = createRequestById(
                    PageIdConfig.getAccountPageId());
            } else {
                // A logged-out user goes to page 2602 with param 60 and the requested pageId as
                // the object, so the target travels with the login request.
                actionRequest = createRequestNoFlag(0, 2602,
                        60, pageId);
            }
            executeAction(actionRequest);
        }
    }

    /**
     * Most send methods end here, handing the built action to MiddlewareProxy.
     */
    public static void executeAction(UiAction task) {
        MiddlewareProxy.executorAction(task);
    }

    public static void dispatchRequest(int type, int id, int param, Object obj, boolean flag) {
        executeAction(createRequest(type, id, param, obj, flag));
    }

    public static void sendRequestIfLogin(int type, int id, int param, Object obj, boolean flag) {
        final UserInfo user = getCurrentUser();

        // A null user is not redirected here and falls through to the dispatch below. The original
        // id, param and obj are wrapped in a type 1 request and passed to the login page with
        // param 53, while type and flag are dropped.
        if (user != null && !user.isLoggedIn()) {
            // 未登录时先跳登录页，并带上原请求
            showLoginToast();
            // Example: sendRequestById(3000) for a logged-out user builds ActionRequest(1, 3000)
            // with RuntimeParam(5, 3000) and sends it as the object of a type 1 request to the
            // login page with param 53.
            UiAction action = new ActionRequest(1, id);
            action.setParam(new RuntimeParam(param, obj));
            dispatchRequest(1, LoginPageConfig.getLoginPageId(), 53, action, false);
            return;
        }

        // Only logged-in or null users reach this; a logged-in temporary account sends nothing,
        // while a logged-out one was already redirected above.
        if (user != null && user.isTemporaryAccount()) {
            return;
        }

        // 其他情况
        dispatchRequest(type, id, param, obj, flag);
    }

    public static void executeRequest(ActionRequest request, int param, Object obj, boolean flag) {
        // Reuses the caller's request and only attaches ActionParam(param, obj) and the flag
        // through the builder.
        ActionRequest action = createRequestDefault(request, param, obj, flag);
        executeAction(action);
    }

    /**
     * 登录检查
     */
    public final static void sendLoginCheck() {
        UserInfo user = getCurrentUser();

        // 3075 is the object of both possible requests, each with param 5.
        Integer pageParam = 3075;
        ActionRequest actionRequest;

        // A null user takes the else branch and goes to the account page without a toast.
        if (user != null && !user.isLoggedIn()) {
            showLoginToast();
            actionRequest = createRequestNoFlag(0, 2602, 5, pageParam);
        } else {
            actionRequest = createRequestNoFlag(0, PageIdConfig.getAccountPageId(), 5, pageParam);
        }

        // This runs after the toast, so a logged-out temporary account still sees the toast but
        // nothing is executed.
        if (user != null && user.isTemporaryAccount()) {
            return;
        }
        executeAction(actionRequest);
    }

    public static void sendRequestById(int aId) {
        // The id is both the target and the object of a type 0 request with param 5, subject to
        // the login gate in sendRequestIfLogin.
        sendRequestNoFlag(0, aId, 5, aId);
    }

    public static void sendRequestNoFlag(int type, int id, int param, Object obj) {
        sendRequestIfLogin(type, id, param, obj, false);
    }

    /**
     * 发送默认消息
     */
    public static void sendDefaultRequest() {
        UiActionFactory.Builder builder = new UiActionFactory.Builder<>();

        // Unlike the other senders, this runs the builder's own execute with a LoginAction instead
        // of going through executeAction.
        builder.setAction(new LoginAction(1, 0, false));
        builder.execute();
    }

    public static void sendRequestWithTask(ActionParam task) {
        // 4 is the request id handed to the login page when the user is logged out.
        sendRequestWithCallback(4, task);
    }

    /**
     * 按登录状态执行一个action request
     *
     * @param aRequestId 未登录时传给登录页的请求ID
     * @param aParam     附带的参数
     */
    public static void sendRequestWithCallback(int aRequestId, ActionParam aParam) {
        UserInfo user = getCurrentUser();
        if (user != null) {
            ActionRequest action = null;
            // aParam is attached only in the logged-in and logged-out branches; temporary and
            // simulated accounts do not carry it.
            if (user.isTemporaryAccount()) {
                action = createRequestNoFlag(0, 2647,
                        0, "xyyyb");
            } else if (user.isSimulatedAccount()) {
                action = createRequestById(2647);
            } else if (user.isLoggedIn()) {
                action = createRequestById(
                        PageIdConfig.getAccountPageId());
                action.setParam(aParam);
            } else {
                // Logged out: page 2602 with param 60 and aRequestId as the object, then aParam is
                // set on the same action.
                action = createRequestNoFlag(0, 2602,
                        60, aRequestId);
                action.setParam(aParam);
            }
            executeAction(action);
        }
    }

    public static void sendRequestPair(int what, int obj) {
        // Builds a ResetPageRequest of type 1; obj is an int passed as its third value, not
        // wrapped in an ActionParam.
        ActionRequest action = createTripleRequest(1, what, obj);
        executeAction(action);
    }

    public static void sendSimpleRequest(int type, int id, int param) {
        ActionRequest action = createTripleRequest(type, id, param);
        executeAction(action);
    }

    public static void sendRequestWithTypes(int type, int id, int param,
        int valueType, Object value, boolean flag) {
        ActionRequest action = createRequestWithTypeFlag(type, id, param, valueType, value, flag);
        executeAction(action);
    }

    /**
     * 创建页面request
     *
     * @param aId 页面的ID
     */
    public static ActionRequest createRequestById(final int aId) {
        // A type 0 request with no param and no flag set.
        return createPairRequest(0, aId);
    }

    public static ActionRequest createPairRequest(final int type, final int aId) {
        UiActionFactory.Builder builder = new UiActionFactory.Builder<>();
        builder.setAction(new ActionRequest(type, aId));
        return (ActionRequest) builder.build();
    }

    public static ActionRequest createTripleRequest(int type, int id, int param) {
        final UiActionFactory.Builder builder = new UiActionFactory.Builder<>();

        // Builds a ResetPageRequest and casts the built action to ActionRequest for callers.
        builder.setAction(new ResetPageRequest(type, id, param));
        return (ActionRequest) builder.build();
    }

    /**
     * 没有Flag的uiActionRequest
     */
    public static ActionRequest createRequestNoFlag(int what, int id, int type, Object obj) {
        return createRequest(what, id, type, obj, false);
    }

    /**
     * 创建uiActionRequest
     */
    public static ActionRequest createRequest(int what, int id, int type, Object obj, boolean flag) {
        ActionRequest request = new ActionRequest(what, id);
        return createRequestDefault(request, type, obj, flag);
    }

    public static ActionRequest createRequestDefault(ActionRequest request, int type, Object obj, boolean flag) {
        UiActionFactory.Builder builder = new UiActionFactory.Builder<>();
        builder.setAction(request);

        // The argument named type becomes the first ActionParam value next to obj; for example
        // createRequest(0, 2602, 60, 4, false) yields ActionRequest(0, 2602) with ActionParam(60,
        // 4) and flag false.
        final ActionParam param = new ActionParam(type, obj);
        builder.setParam(param);

        builder.setFlag(flag);
        return (ActionRequest) builder.build();
    }

    public static ActionRequest createRequestWithType(int what, int id, int type, int valueType, Object value) {
        UiActionFactory.Builder builder = new UiActionFactory.Builder<>();
        // Same as createRequestWithTypeFlag except that the builder's flag is never set.
        builder.setAction(new ResetPageRequest(what, id, type));
        builder.setParam(new ActionParam(valueType, value));
        return (ActionRequest) builder.build();
    }

    /**
     * 创建resetPage 携带extra
     *
     * @param id  页面ID
     */
    public static ActionRequest createRequestWithTypeFlag(int what, int id, int type, int valueType, Object value, boolean flag) {
        UiActionFactory.Builder builder = new UiActionFactory.Builder<>();
        builder.setAction(new ResetPageRequest(what, id, type));
        builder.setParam(new ActionParam(valueType, value));
        builder.setFlag(flag);

        return (ActionRequest) builder.build();
    }
}
