/*
 * Runs ActionDispatcher's static send methods as different users and checks which page each one
 * pushes onto the PageStackManager and whether the 请先登录 toast shows. The four UserInfo constants
 * cover guest, normal logged-in, temporary and simulated users. pageFor empties the stack and the
 * toast record before each call, so every result reflects that call alone, and setUp starts the
 * app so that the stack and the server user exist.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtanix.middleware.MiddlewareProxy;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherTest {
    static final UserInfo GUEST = new UserInfo("", "", UserInfo.TYPE_GUEST, false);
    static final UserInfo LOGGED_IN = new UserInfo("1", "13812345678", UserInfo.TYPE_NORMAL, true);
    static final UserInfo TEMPORARY = new UserInfo("2", "", UserInfo.TYPE_TEMPORARY, false);
    static final UserInfo SIMULATED = new UserInfo("3", "", UserInfo.TYPE_SIMULATED, true);
    PageStackManager stack;

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        stack = (PageStackManager) MiddlewareProxy.getUiManager();
    }

    /** Runs the call as user on an empty stack and toast record; gives the page it opened, or 0. */
    int pageFor(UserInfo user, Runnable call) {
        MiddlewareProxy.setUserInfo(user);
        stack.stack.clear();
        ShadowToast.reset();
        call.run();
        return stack.getCurrentPageId();
    }

    /**
     * Only the login toast counts; the ShadowToast.reset in pageFor keeps a toast from an earlier
     * call from being seen.
     */
    static boolean toasted() {
        return "请先登录".equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginPromptOpensLoginAccountOrTemporaryPageWithToastWhenSignedOut() {
        Runnable prompt = ActionDispatcher::sendLoginPrompt;
        // A null user and a guest go to 2602 with the toast, a logged-in user gets the account
        // page without it, and a temporary user gets 2647.
        assertEquals(2602, pageFor(null, prompt));
        assertTrue(toasted());
        assertEquals(2602, pageFor(GUEST, prompt));
        assertTrue(toasted());
        assertEquals(PageIdConfig.getAccountPageId(), pageFor(LOGGED_IN, prompt));
        assertFalse(toasted());
        assertEquals(2647, pageFor(TEMPORARY, prompt));
    }

    @Test
    public void navigateForIdChecksTemporarySimulatedLoggedInInOrder() {
        // A SIMULATED user also lands on 2647, because the temporary and simulated checks come
        // before the logged-in one; a null user opens nothing, while a guest goes to 2602 with no
        // toast.
        Runnable navigate = () -> ActionDispatcher.sendNavigateForId(4);
        assertEquals(0, pageFor(null, navigate));
        assertEquals(2647, pageFor(TEMPORARY, navigate));
        assertEquals(2647, pageFor(SIMULATED, navigate));
        assertEquals(PageIdConfig.getAccountPageId(), pageFor(LOGGED_IN, navigate));
        assertEquals(2602, pageFor(GUEST, navigate));
        assertFalse(toasted());
    }

    @Test
    public void requestIfLoginSendsSignedOutUsersToLoginAndDropsTemporaryOnes() {
        Runnable request = () -> ActionDispatcher.sendRequestById(2282);
        // A null user and a logged-in user both get 2282 itself; only a guest is sent to 2602 with
        // the toast, and 2282 is not pushed behind it.
        assertEquals(2282, pageFor(null, request));
        assertEquals(2282, pageFor(LOGGED_IN, request));
        assertEquals(2602, pageFor(GUEST, request));
        assertTrue(toasted());
        assertFalse(stack.isPageInStack(2282));
        // A temporary user whose last constructor flag is true still gets nothing opened and no
        // toast.
        assertEquals(0, pageFor(new UserInfo("2", "", UserInfo.TYPE_TEMPORARY, true), request));
        assertFalse(toasted());
    }

    @Test
    public void loginCheckToastsButRunsNothingForATemporaryUser() {
        Runnable check = ActionDispatcher::sendLoginCheck;
        assertEquals(PageIdConfig.getAccountPageId(), pageFor(LOGGED_IN, check));
        assertEquals(2602, pageFor(GUEST, check));
        // The temporary user opens nothing but does see the toast.
        assertEquals(0, pageFor(TEMPORARY, check));
        assertTrue(toasted());
    }

    @Test
    public void builtRequestsCarryParamFlagAndResetTheStack() {
        // createRequest keeps the id, the param type 5, the value and the flag; with these
        // arguments the WithTypeFlag variant returns a ResetPageRequest.
        ActionRequest request = ActionDispatcher.createRequest(1, 2282, 5, "x", true);
        assertEquals(2282, request.id);
        assertEquals(5, request.param.getValueType());
        assertEquals("x", request.param.getValue());
        assertTrue(request.flag);
        assertTrue(ActionDispatcher.createRequestWithTypeFlag(0, 3711, 2, 1, null, false) instanceof ResetPageRequest);

        pageFor(LOGGED_IN, () -> ActionDispatcher.sendRequest(2282, null));
        // sendRequestPair leaves 3711 shown and 2282 gone; after 2282 is pushed again, navigating
        // back returns to 3711.
        ActionDispatcher.sendRequestPair(3711, 0);
        assertTrue(ActionDispatcher.isPageShown(3711));
        assertFalse(ActionDispatcher.isPageShown(2282));
        ActionDispatcher.sendRequest(2282, null);
        ActionDispatcher.sendNavigateBack();
        assertEquals(3711, stack.getCurrentPageId());
        assertFalse(ActionDispatcher.isLoginTempStack());
    }

    @Test
    public void defaultRequestSignsInTheServersUser() throws Exception {
        // A fresh start has a guest user, and sendDefaultRequest signs in the server's user
        // asynchronously.
        assertTrue(MiddlewareProxy.getUserInfo().isGuest());
        ActionDispatcher.sendDefaultRequest();
        TestApp.await(() -> MiddlewareProxy.getUserInfo().isLoggedIn());
        assertEquals("100001", MiddlewareProxy.getUserId());
        assertFalse(MiddlewareProxy.ptLoginState());
        // Two trade accounts are loaded, but none is active and the trade login stays off.
        assertEquals(2, TradeAccountManager.getInstance().getAccounts().size());
        assertNull(TradeAccountManager.getInstance().getActiveAccount());
        assertSame(ActionDispatcher.getCurrentUser(), MiddlewareProxy.getUserInfo());
    }
}
