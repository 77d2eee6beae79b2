package com.pellerio.global.http;

import com.pellerio.global.model.Account;
import com.pellerio.global.model.UserObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/**
 * The app's HTTP client against the stub server: the envelope is unwrapped, a non-zero code
 * becomes the app's ApiException, and the token travels in the header.
 */
public class ServiceClientTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        System.setProperty("pellerio.base_url", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Account login(String cell, String password) {
        return ServiceClient.createService(UserService.class, null)
                .login(cell, password, "Android", "dev", "", "test", "720", "1280", "test")
                .map(new HttpResultFunc<Account>())
                .toBlocking().first();
    }

    @Test
    public void loginUnwrapsTheAccountAndTheTokenIdentifiesTheUser() {
        String id = server.register("13800000001", "secret", 1);
        Account account = login("13800000001", "secret");
        assertEquals(id, account.getUser_id());
        assertFalse(account.getToken().isEmpty());

        UserObject user = ServiceClient.createService(UserService.class, account.getToken())
                .getUserInfo(id).map(new HttpResultFunc<UserObject>()).toBlocking().first();
        assertEquals(id, user.getUser_id());
    }

    @Test
    public void errorCodesBecomeApiExceptionsWithTheAppsMessage() {
        String id = server.register("13800000002", "secret", 0);
        try {
            login("13800000002", "wrong");
            fail("a wrong password must not log in");
        } catch (ApiException e) {
            assertEquals(405, e.getCode());
            assertEquals("密码错误", e.getMessage());
        }
        try {
            ServiceClient.createService(UserService.class, null).getUserInfo(id)
                    .map(new HttpResultFunc<UserObject>()).toBlocking().first();
            fail("no token must be refused");
        } catch (ApiException e) {
            assertEquals(401, e.getCode());
        }
    }
}
