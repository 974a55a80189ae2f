/*
 * Robolectric tests for each Tracking event call against the mock server. Each test runs init,
 * calls one event and checks the next POST's path and fields. startWithKnownRole seeds the account
 * and role keys so that an event goes straight to its own path. Without those keys,
 * checkAccountAndRole would post register and createrole first. Other tests check that bad
 * arguments post nothing and that an unseen account or role is registered and created first.
 */
package com.solsario.tracking.sdk;

import com.solsario.tracking.sdk.Tracking.CurrencyTypeEnum;
import com.solsario.tracking.sdk.Tracking.PaymentTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventsTest extends TrackingTestBase {
	/**
	 * The enum's string form; the posted body is expected to carry "CNY".
	 */
	private static final String CNY = CurrencyTypeEnum.CNY.getCurrencyType();

	/** init, with the account and role kept as setRegister and setCreateRole keep them. */
	private void startWithKnownRole() throws Exception {
		start();
		// These are the keys checkAccountAndRole reads: the account itself in tracking_account,
		// and account + "_" + roleId in tracking_role. A non-empty value means it is already
		// known.
		XmlDataUtil.addString(context, "tracking_account", "acc1", "acc1");
		XmlDataUtil.addString(context, "tracking_role", "acc1_role1", "role1");
	}

	@Test
	public void setRegister() throws Exception {
		start();
		Tracking.setRegister("u1");
		// assertSent also checks the appKey, aid and channel passed to init.
		assertSent("track/register", "uid", "u1");
	}

	@Test
	public void setCreateRole() throws Exception {
		start();
		Tracking.setCreateRole("acc1", "role1");
		assertSent("track/createrole", "uid", "acc1", "roleId", "role1");
	}

	@Test
	public void setLogin() throws Exception {
		start();
		Tracking.setLogin("u1", "role1");
		assertSent("track/login", "uid", "u1", "roleId", "role1");
	}

	@Test
	public void setFinishTask() throws Exception {
		startWithKnownRole();
		Tracking.setFinishTask("acc1", "role1", 7);
		// Values are compared as strings, so 7 must be posted as a value whose String.valueOf is
		// "7".
		assertSent("track/finishtask", "uid", "acc1", "roleId", "role1", "taskId", 7);
	}

	@Test
	public void setRoleUpLevel() throws Exception {
		startWithKnownRole();
		Tracking.setRoleUpLevel("acc1", "role1", 12);
		assertSent("track/levelup", "uid", "acc1", "roleId", "role1", "level", 12);
	}

	@Test
	public void setConsumer() throws Exception {
		startWithKnownRole();
		Tracking.setConsumer("acc1", "role1", 3, 9.99, 2.5);
		// 9.99 and 2.5 must read back as "9.99" and "2.5" after String.valueOf.
		assertSent("track/consumer", "uid", "acc1", "roleId", "role1", "goodsId", 3, "goodsPrice", 9.99, "goodsCost", 2.5);
	}

	@Test
	public void setOrder() throws Exception {
		startWithKnownRole();
		Tracking.setOrder("acc1", "role1", "o1", CNY, 6.5);
		assertSent("track/order", "uid", "acc1", "roleId", "role1", "orderId", "o1", "currencyType", "CNY", "currencyAmount", 6.5);
	}

	@Test
	public void setRechargeStartWithoutPaymentTypeSendsFree() throws Exception {
		startWithKnownRole();
		// An empty payment type is posted as "FREE".
		Tracking.setRechargeStart("acc1", "role1", "o1", "", CNY, 6.5);
		assertSent("track/recharge", "uid", "acc1", "roleId", "role1", "orderId", "o1", "paymentType", "FREE",
				"currencyType", "CNY", "currencyAmount", 6.5);
	}

	@Test
	public void setRechargeEnd() throws Exception {
		startWithKnownRole();
		Tracking.setRechargeEnd("acc1", "role1", "o1", 4, PaymentTypeEnum.GOOGLE.getPaymentType(), CurrencyTypeEnum.USD.getCurrencyType(), 6.5);
		assertSent("track/recharge", "uid", "acc1", "roleId", "role1", "orderId", "o1", "payGoodsId", 4, "paymentType", "GOOGLE",
				"currencyType", "USD", "currencyAmount", 6.5);
	}

	@Test
	public void rejectedCallsSendNothing() throws Exception {
		// Before init this posts nothing; a request here would be taken by start's first next and
		// fail its openSdk check.
		Tracking.setRegister("u1");
		startWithKnownRole();
		// Each call below has exactly one empty or zero argument that makes it post nothing.
		Tracking.setRegister("");
		Tracking.setCreateRole("", "role1");
		Tracking.setLogin("u1", "");
		Tracking.setFinishTask("acc1", "role1", 0);
		Tracking.setRoleUpLevel("acc1", "role1", 0);
		Tracking.setConsumer("acc1", "role1", 0, 1, 1);
		Tracking.setOrder("acc1", "role1", "", CNY, 1);
		Tracking.setRechargeStart("acc1", "role1", "o1", "FREE", "", 1);
		Tracking.setRechargeEnd("acc1", "role1", "o1", 4, "FREE", CNY, 0);
		// A valid login, so that the next request the server sees shows none of the calls above
		// posted.
		Tracking.setLogin("u1", "role1");
		assertSent("track/login", "uid", "u1");
	}

	@Test
	public void firstEventOfAnUnseenAccountOrRoleRegistersAndCreatesItFirst() throws Exception {
		start();
		// An unseen account and role: register, then createrole, then the order, in that order.
		Tracking.setOrder("acc1", "role1", "o1", CNY, 1.5);
		assertSent("track/register", "uid", "acc1");
		assertSent("track/createrole", "uid", "acc1", "roleId", "role1");
		assertSent("track/order", "orderId", "o1");
		// The first order's register and createrole kept their keys, so only the order is posted.
		Tracking.setOrder("acc1", "role1", "o2", CNY, 1.5);
		assertSent("track/order", "orderId", "o2");
		// A new role under a known account adds createrole but no register.
		Tracking.setOrder("acc1", "role2", "o3", CNY, 1.5);
		assertSent("track/createrole", "uid", "acc1", "roleId", "role2");
		assertSent("track/order", "orderId", "o3");
	}
}
