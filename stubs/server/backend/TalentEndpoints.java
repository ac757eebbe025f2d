package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend stand-in, part talent: backer (referral) accounts and geek tasks, kept in memory. A
 * user who has passed the wallet's real-name step (wallet.members idNo) may register as a backer;
 * fans follow a backer and buy through them ({@link #follow}, {@link #fanBought}: what other
 * users' phones would do, called by tests), each purchase earning a commission that is to be paid
 * until {@link #SETTLE_DAYS} after the order and then joins the balance; withdrawals to one of the
 * user's bound cards (pay-cards-repay's "bankCards") are checked against that balance. Geek tasks
 * are a catalogue of activities whose milestones are reached by the fans gained while the
 * activity runs; reached rights are claimed once (coupons go to login-account's coupon list).
 */
public final class TalentEndpoints {
    static final String ROOT = "/";
    static final String WALLET = "/wallet/";
    static final String ACTIVITY = "/activity-center-web/";
    static final String CONFIG = "/client-config-web/";
    /** Commission on a fan's purchase, in percent of its price. */
    static final int COMMISSION_PERCENT = 5;
    static final int SETTLE_DAYS = 7;
    static final int MIN_WITHDRAW_FEN = 1000;
    private static final long DAY = 24L * 3600 * 1000;

    static final class Fan {
        final String phone;
        final long attentionTime;
        long commissionFen;
        int orders;
        boolean seen;

        Fan(String phone, long attentionTime) {
            this.phone = phone;
            this.attentionTime = attentionTime;
        }
    }

    static final class Income {
        final String fanPhone, merchandise;
        final long time, amountFen;

        Income(String fanPhone, String merchandise, long time, long amountFen) {
            this.fanPhone = fanPhone;
            this.merchandise = merchandise;
            this.time = time;
            this.amountFen = amountFen;
        }

        boolean settled() {
            return System.currentTimeMillis() - time >= SETTLE_DAYS * DAY;
        }
    }

    static final class Account {
        boolean backer;
        final List<Fan> fans = Collections.synchronizedList(new ArrayList<>());
        final List<Income> incomes = Collections.synchronizedList(new ArrayList<>());
        final List<Map<String, Object>> withdrawals = Collections.synchronizedList(new ArrayList<>());
        /** Claimed rights: record id to the time it was received. */
        final Map<String, Long> received = new ConcurrentHashMap<>();

        long settled() {
            long sum = 0;
            synchronized (incomes) {
                for (Income income : incomes) {
                    sum += income.settled() ? income.amountFen : 0;
                }
            }
            return sum;
        }

        long toBePaid() {
            long sum = 0;
            synchronized (incomes) {
                for (Income income : incomes) {
                    sum += income.settled() ? 0 : income.amountFen;
                }
            }
            return sum;
        }

        long withdrawn() {
            long sum = 0;
            synchronized (withdrawals) {
                for (Map<String, Object> w : withdrawals) {
                    sum += (Long) w.get("withdrawAmount");
                }
            }
            return sum;
        }

        long balance() {
            return settled() - withdrawn();
        }

        Fan fan(String phone) {
            synchronized (fans) {
                for (Fan fan : fans) {
                    if (fan.phone.equals(phone)) {
                        return fan;
                    }
                }
            }
            return null;
        }
    }

    /** One right of a milestone: a coupon (amount for cash, discount otherwise) or a merchandise. */
    static final class Right {
        final String type, name, img, url, amount, discount, range;
        final long price;

        Right(String type, String name, String img, long price, String url, String amount, String discount, String range) {
            this.type = type;
            this.name = name;
            this.img = img;
            this.price = price;
            this.url = url;
            this.amount = amount;
            this.discount = discount;
            this.range = range;
        }

        /** The link of a merchandise right names its record, which the gift order then claims. */
        String url(String recordId) {
            return url.isEmpty() ? url : url + "&rightsRecordId=" + recordId;
        }
    }

    static final class Activity {
        final String id, name, description;
        final long start, end;
        /** Milestones in order: fans needed, its name, its rights. */
        final List<Object[]> milestones = new ArrayList<>();

        Activity(String id, String name, String description, long start, long end) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.start = start;
            this.end = end;
        }

        Activity milestone(int fansNeeded, String name, Right... rights) {
            milestones.add(new Object[]{fansNeeded, name, rights});
            return this;
        }
    }

    private final BackendStub stub;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Activity> activities = new LinkedHashMap<>();

    private TalentEndpoints(BackendStub stub) {
        this.stub = stub;
        long now = System.currentTimeMillis();
        add(new Activity("1001", "邀请好友关注，领取好礼", "活动期间每邀请一位好友关注即完成一步，达成即可领取对应礼品。",
                now - DAY, now + 30 * DAY)
                .milestone(1, "邀请1位好友", new Right("COUPON", "5元现金券", "", 0, "", "5", "", "全场通用"))
                .milestone(3, "邀请3位好友", new Right("COUPON", "8折折扣券", "", 0, "", "", "0.8", "数码专区"),
                        new Right("MALL_MERCHANDISE", "静音耳机 Pro", "", 29900, "mmd://open?page=giftMerchandiseDetail&merchandiseId=p2", "", "", "")));
        add(new Activity("1002", "新春推客挑战", "新春期间邀请好友关注，满5位即得20元现金券。", now + 10 * DAY, now + 40 * DAY)
                .milestone(5, "邀请5位好友", new Right("COUPON", "20元现金券", "", 0, "", "20", "", "全场通用")));
    }

    private void add(Activity activity) {
        activities.put(activity.id, activity);
    }

    static void register(BackendStub stub) {
        TalentEndpoints t = new TalentEndpoints(stub);
        stub.state.put("talent", t);
        stub.endpoint(ACTIVITY + "push/user/isMeMePusher", r -> t.withUser(r, t::isBacker));
        stub.endpoint(WALLET + "push/user/register", r -> t.withUser(r, t::registerBacker));
        stub.endpoint(CONFIG + "config/getMemePusherDisplayImgUrl", t::displayImage);
        stub.endpoint(ROOT + "push/user/referrer/info", r -> t.withBacker(r, t::referrerInfo));
        stub.endpoint(ROOT + "commission/income/statistics", r -> t.withBacker(r, t::statistics));
        // the app joins these to its base url with a second slash
        stub.endpoint(WALLET + "/commission/v1.1/income/detail", r -> t.withBacker(r, t::incomeDetail));
        stub.endpoint(WALLET + "/commission/v1.1/withdraw/detail", r -> t.withBacker(r, t::withdrawDetail));
        stub.endpoint(WALLET + "push/user/fans/attention", r -> t.withBacker(r, (q, p, a) -> t.fans(q, a, false)));
        stub.endpoint(WALLET + "push/user/fans/purchase", r -> t.withBacker(r, (q, p, a) -> t.fans(q, a, true)));
        stub.endpoint(ROOT + "commission/withdraw/apply", r -> t.withBacker(r, t::withdraw));
        stub.endpoint(ACTIVITY + "task/v2/adventurer/activity/list", t::activityList);
        stub.endpoint(ACTIVITY + "activity/get", r -> t.withUser(r, t::activityDetail));
        stub.endpoint(ROOT + "rights/not/receive/list", r -> t.withUser(r, (q, p) -> t.rights(q, p, false)));
        stub.endpoint(ROOT + "rights/received/list", r -> t.withUser(r, (q, p) -> t.rights(q, p, true)));
        stub.endpoint(ROOT + "common/coupon/receive", r -> t.withUser(r, t::receive));
    }

    private static TalentEndpoints of(BackendStub stub) {
        return (TalentEndpoints) stub.state.get("talent");
    }

    /** The mall's gift order of the merchandise takes the user's reached merchandise right once: whether it could. */
    static boolean claimGift(BackendStub stub, String phone, String recordId, String merchandiseId) {
        TalentEndpoints t = of(stub);
        String[] parts = recordId.split("-");
        Activity activity = parts.length == 3 ? t.activities.get(parts[0]) : null;
        if (activity == null) {
            return false;
        }
        int m = Integer.parseInt(parts[1]);
        Right right = ((Right[]) activity.milestones.get(m)[2])[Integer.parseInt(parts[2])];
        if (!"MALL_MERCHANDISE".equals(right.type) || !right.url.endsWith("merchandiseId=" + merchandiseId)
                || t.status(activity, m, phone, recordId) != 0) {
            return false;
        }
        t.account(phone).received.put(recordId, System.currentTimeMillis());
        return true;
    }

    /** A fan (another user's phone) follows the backer now. */
    public static void follow(BackendStub stub, String backerPhone, String fanPhone) {
        Account account = of(stub).account(backerPhone);
        if (account.fan(fanPhone) == null) {
            account.fans.add(0, new Fan(fanPhone, System.currentTimeMillis()));
        }
    }

    /** A fan of the backer bought a merchandise at the given time; the backer earns its commission. */
    public static void fanBought(BackendStub stub, String backerPhone, String fanPhone, String merchandise, long priceFen, long time) {
        follow(stub, backerPhone, fanPhone);
        Account account = of(stub).account(backerPhone);
        Fan fan = account.fan(fanPhone);
        long commission = priceFen * COMMISSION_PERCENT / 100;
        fan.orders++;
        fan.commissionFen += commission;
        account.incomes.add(new Income(fanPhone, merchandise, time, commission));
    }

    /** The backer's balance in fen: settled commission less what was withdrawn. */
    public static long balance(BackendStub stub, String backerPhone) {
        return of(stub).account(backerPhone).balance();
    }

    // ---- guards ----

    interface UserEndpoint {
        String handle(BackendStub.Request request, String phone) throws Exception;
    }

    interface BackerEndpoint {
        String handle(BackendStub.Request request, String phone, Account account) throws Exception;
    }

    private String withUser(BackendStub.Request r, UserEndpoint endpoint) throws Exception {
        String phone = Sessions.user(r);
        return phone == null ? Sessions.notLoggedIn() : endpoint.handle(r, phone);
    }

    private String withBacker(BackendStub.Request r, BackerEndpoint endpoint) throws Exception {
        String phone = Sessions.user(r);
        if (phone == null) {
            return Sessions.notLoggedIn();
        }
        Account account = account(phone);
        return account.backer ? endpoint.handle(r, phone, account) : BackendStub.fail("50002", "您还不是推客");
    }

    private Account account(String phone) {
        return accounts.computeIfAbsent(phone, k -> new Account());
    }

    // ---- backers ----

    private String isBacker(BackendStub.Request r, String phone) {
        return BackendStub.ok(map("isMeMePusherFlag", account(phone).backer ? 1 : 0));
    }

    /** Only a user who passed the wallet's real-name step may become a backer. */
    @SuppressWarnings("unchecked")
    private String registerBacker(BackendStub.Request r, String phone) {
        Map<String, Map<String, String>> members = (Map<String, Map<String, String>>) stub.state.get("wallet.members");
        Map<String, String> member = members == null ? null : members.get(phone);
        if (member == null || member.get("idNo") == null) {
            return BackendStub.fail("50001", "请先完成实名认证");
        }
        if (account(phone).backer) {
            return BackendStub.fail("50003", "您已经是推客了");
        }
        account(phone).backer = true;
        return Signing.envelope("000", "申请成功", null, null);
    }

    private String displayImage(BackendStub.Request r) {
        return BackendStub.ok(ShellHomeEndpoints.image("talent_apply"));
    }

    private String referrerInfo(BackendStub.Request r, String phone, Account account) {
        Map<String, Object> user = user(phone);
        int fans = account.fans.size();
        return BackendStub.ok(map("nickName", user.getOrDefault("nickName", phone.substring(0, 3) + "****" + phone.substring(7)),
                "headImage", user.getOrDefault("headImg", ""), "gradeUrl", ShellHomeEndpoints.image("talent_grade_" + (fans >= 20 ? 3 : fans >= 5 ? 2 : 1)),
                "pusherGrade", fans >= 20 ? "黄金推客" : fans >= 5 ? "白银推客" : "青铜推客"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> user(String phone) {
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>) stub.state.get("users");
        Map<String, Object> user = users == null ? null : users.get(phone);
        return user == null ? new LinkedHashMap<>() : user;
    }

    private String statistics(BackendStub.Request r, String phone, Account account) {
        return BackendStub.ok(map("accumulatedAmount", account.settled(), "balanceAmount", account.balance(),
                "toBePaidAmount", account.toBePaid()));
    }

    /** Commission records newest first, a page of them grouped by month; the summary is in yuan. */
    private String incomeDetail(BackendStub.Request r, String phone, Account account) {
        List<Income> all;
        synchronized (account.incomes) {
            all = new ArrayList<>(account.incomes);
        }
        all.sort((a, b) -> Long.compare(b.time, a.time));
        List<Map<String, Object>> months = new ArrayList<>();
        for (Income income : page(all, r)) {
            Map<String, Object> item = map("fansHeadImage", user(income.fanPhone).getOrDefault("headImg", ""),
                    "incomePrompt", nick(income.fanPhone) + " 下单", "actionInfo", map("merchandiseDisplayName", income.merchandise),
                    "statusDesc", income.settled() ? "已结算" : "待结算", "createTime", String.valueOf(income.time),
                    "status", income.settled() ? 2 : 1, "incomeAmount", income.amountFen);
            monthOf(months, "createMonth", "incomeDetailListMonthly", income.time).add(item);
        }
        return BackendStub.ok(map("accumulatedAmount", account.settled() / 100.0, "toBePaidAmount", account.toBePaid() / 100.0,
                "incomeDetailList", months));
    }

    private String withdrawDetail(BackendStub.Request r, String phone, Account account) {
        List<Map<String, Object>> all;
        synchronized (account.withdrawals) {
            all = new ArrayList<>(account.withdrawals);
        }
        Collections.reverse(all);
        List<Map<String, Object>> months = new ArrayList<>();
        for (Map<String, Object> withdrawal : page(all, r)) {
            monthOf(months, "applyMonth", "withdrawListMonthly", Long.parseLong((String) withdrawal.get("applyTime"))).add(withdrawal);
        }
        return BackendStub.ok(map("totalWithdrawAmount", account.withdrawn(), "withdrawList", months));
    }

    /** The list of the given month, added to months when the month differs from the last one. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> monthOf(List<Map<String, Object>> months, String monthKey, String listKey, long time) {
        String month = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date(time));
        Map<String, Object> last = months.isEmpty() ? null : months.get(months.size() - 1);
        if (last == null || !month.equals(last.get(monthKey))) {
            last = map(monthKey, month, listKey, new ArrayList<Map<String, Object>>());
            months.add(last);
        }
        return (List<Map<String, Object>>) last.get(listKey);
    }

    /** Followed fans, or those who bought; a fan counts as new until the backer first saw them. */
    private String fans(BackendStub.Request r, Account account, boolean bought) {
        List<Fan> chosen = new ArrayList<>();
        synchronized (account.fans) {
            for (Fan fan : account.fans) {
                if (!bought || fan.orders > 0) {
                    chosen.add(fan);
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Fan fan : page(chosen, r)) {
            list.add(map("nickName", nick(fan.phone), "headImage", user(fan.phone).getOrDefault("headImg", ""),
                    "attentionTime", String.valueOf(fan.attentionTime), "amount", fan.commissionFen,
                    "fansCount", String.valueOf(fan.orders), "newStatus", fan.seen ? 0 : 1));
            fan.seen = true;
        }
        return BackendStub.ok(map("totalNum", String.valueOf(chosen.size()), "fansList", list));
    }

    private String nick(String phone) {
        Object nick = user(phone).get("nickName");
        return nick != null ? nick.toString() : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** A withdrawal of at least 10 yuan, at most the balance, to one of the user's own bound cards. */
    @SuppressWarnings("unchecked")
    private String withdraw(BackendStub.Request r, String phone, Account account) {
        Map<String, List<Map<String, Object>>> cards = (Map<String, List<Map<String, Object>>>) stub.state.get("bankCards");
        Map<String, Object> card = null;
        for (Map<String, Object> c : cards == null || cards.get(phone) == null ? new ArrayList<Map<String, Object>>() : cards.get(phone)) {
            if (String.valueOf(c.get("cardId")).equals(r.param("cardId"))) {
                card = c;
            }
        }
        if (card == null) {
            return BackendStub.fail("60040", "请先绑定银行卡");
        }
        if (isEmpty(r.param("bankProvince")) || isEmpty(r.param("bankCity"))) {
            return BackendStub.fail("60041", "请选择开户行所在地");
        }
        long amount;
        try {
            amount = Long.parseLong(r.param("withdrawAmount"));
        } catch (NumberFormatException e) {
            return BackendStub.fail("60042", "提现金额有误");
        }
        if (amount < MIN_WITHDRAW_FEN) {
            return BackendStub.fail("60043", "满10元才可提现");
        }
        synchronized (account) {
            if (amount > account.balance()) {
                return BackendStub.fail("60044", "可提现佣金不足");
            }
            String cardNo = String.valueOf(card.get("bankCardNo"));
            account.withdrawals.add(map("bankName", card.get("bankName"), "bankCardEndNumber", cardNo.substring(cardNo.length() - 4),
                    "withdrawAmount", amount, "applyTime", String.valueOf(System.currentTimeMillis()), "withdrawStatus", 2,
                    "withdrawStatusDesc", "处理中", "bankProvince", r.param("bankProvince"), "bankCity", r.param("bankCity")));
        }
        return Signing.envelope("000", "提现申请已提交", null, null);
    }

    // ---- geek tasks and gifts ----

    private String activityList(BackendStub.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Activity activity : page(new ArrayList<>(activities.values()), r)) {
            list.add(map("activityName", activity.name, "activityPic", ShellHomeEndpoints.image("talent_task_" + activity.id),
                    "activityDetailUrl", "mmd://open?page=geekTaskDetail&activityId=" + activity.id));
        }
        return BackendStub.ok(map("activityList", list));
    }

    /** Fans the user gained while the activity ran: the tasks finished. */
    private int finished(Activity activity, String phone) {
        int count = 0;
        synchronized (account(phone).fans) {
            for (Fan fan : account(phone).fans) {
                count += fan.attentionTime >= activity.start && fan.attentionTime <= activity.end ? 1 : 0;
            }
        }
        return count;
    }

    /** -1 not reached yet, 0 reached and waiting to be claimed, 1 received. */
    private int status(Activity activity, int milestone, String phone, String recordId) {
        if (account(phone).received.containsKey(recordId)) {
            return 1;
        }
        return finished(activity, phone) >= (Integer) activity.milestones.get(milestone)[0] ? 0 : -1;
    }

    private String activityDetail(BackendStub.Request r, String phone) {
        Activity activity = activities.get(r.param("activityId"));
        if (activity == null) {
            return BackendStub.fail("70001", "活动不存在");
        }
        int finished = finished(activity, phone);
        int next = 0;
        List<Map<String, Object>> milestones = new ArrayList<>();
        for (int m = 0; m < activity.milestones.size(); m++) {
            Object[] milestone = activity.milestones.get(m);
            int needed = (Integer) milestone[0];
            if (next == 0 && needed > finished) {
                next = needed - finished;
            }
            List<Map<String, Object>> rights = new ArrayList<>();
            Right[] all = (Right[]) milestone[2];
            for (int i = 0; i < all.length; i++) {
                String recordId = activity.id + "-" + m + "-" + i;
                rights.add(map("rightsTypeName", all[i].type, "displayName", all[i].name, "displayImg", all[i].img,
                        "displayPrice", all[i].price, "rightUrl", all[i].url(recordId), "status", status(activity, m, phone, recordId),
                        "rightsRecordId", recordId, "specifications", specifications(all[i], activity)));
            }
            milestones.add(map("taskName", milestone[1], "taskValue", needed, "rightsList", rights));
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return BackendStub.ok(map("activityName", activity.name, "description", activity.description, "activityPicUrl", ShellHomeEndpoints.image("talent_task_" + activity.id),
                "effectiveTime", format.format(new Date(activity.start)), "expiredTime", format.format(new Date(activity.end)),
                "finishedTaskAmount", finished, "nextTaskAmount", String.valueOf(next), "milestoneList", milestones,
                "inviteTitle", activity.name, "inviteDesc", activity.description, "invitePicUrl", ShellHomeEndpoints.image("talent_task_" + activity.id),
                "inviteUrl", "http://" + r.header("Host") + "/h5/talent/invite.html?activityId=" + activity.id + "&referrer=" + phone));
    }

    /** A right's details (the price in fen, a coupon's amount in whole yuan: the task detail and the waiting gift list show it as it comes, the received list formats it, 5.00); a coupon is valid while its activity runs. */
    private static Map<String, Object> specifications(Right right, Activity activity) {
        boolean coupon = "COUPON".equals(right.type);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return map("couponType", coupon ? (isEmpty(right.amount) ? 1 : 2) : 0, "couponName", right.name, "amount", right.amount,
                "discount", right.discount, "applicableRange", right.range, "displayImg", right.img, "displayName", right.name,
                "displayPrice", right.price, "beginDate", day.format(new Date(activity.start)), "endDate", day.format(new Date(activity.end)));
    }

    /** The user's rights of all activities: reached and not claimed, or received. */
    private String rights(BackendStub.Request r, String phone, boolean received) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Activity activity : activities.values()) {
            for (int m = 0; m < activity.milestones.size(); m++) {
                Right[] all = (Right[]) activity.milestones.get(m)[2];
                for (int i = 0; i < all.length; i++) {
                    String recordId = activity.id + "-" + m + "-" + i;
                    int status = status(activity, m, phone, recordId);
                    if (received ? status == 1 : status == 0) {
                        list.add(map("rightsTypeName", all[i].type, "rightsRecordId", recordId, "receiveUrl", all[i].url(recordId),
                                "expiredTime", String.valueOf(activity.end), "activityName", activity.name,
                                "receiveTime", String.valueOf(account(phone).received.getOrDefault(recordId, 0L)),
                                "specifications", specifications(all[i], activity)));
                    }
                }
            }
        }
        return BackendStub.ok(map("rightsList", page(list, r)));
    }

    /** Claims a reached coupon right once: status 1 received (the coupon joins the user's coupons), 2 already, 3 not reached. */
    private String receive(BackendStub.Request r, String phone) {
        String ids = r.param("rightsRecordIds");
        String recordId = ids == null ? "" : ids.replaceAll("[\\[\\]\"\\s]", "").split(",")[0];
        String[] parts = recordId.split("-");
        Activity activity = parts.length == 3 ? activities.get(parts[0]) : null;
        if (activity == null) {
            return BackendStub.fail("70002", "权益不存在");
        }
        int m = Integer.parseInt(parts[1]);
        Right right = ((Right[]) activity.milestones.get(m)[2])[Integer.parseInt(parts[2])];
        if (!"COUPON".equals(right.type)) {
            return BackendStub.fail("70003", "请到商品页领取该礼品");
        }
        int status = status(activity, m, phone, recordId);
        if (status == 0) {
            account(phone).received.put(recordId, System.currentTimeMillis());
            LoginAccountEndpoints.giveCoupon(stub, phone, map("couponId", recordId, "couponName", right.name,
                    "type", isEmpty(right.amount) ? 1 : 2, "amount", right.amount, "discount", right.discount,
                    "applicableRange", right.range, "effectiveDatesEnd", String.valueOf(activity.end)));
        }
        int answer = status == 0 ? 1 : status == 1 ? 2 : 3;
        return BackendStub.ok(map("status", answer, "prompt", answer == 1 ? "领取成功" : answer == 2 ? "已领取过该礼品" : "任务未完成，暂不能领取"));
    }

    // ---- helpers ----

    private static <T> List<T> page(List<T> all, BackendStub.Request r) {
        int no = r.param("pageNo") == null ? 1 : Integer.parseInt(r.param("pageNo"));
        int size = r.param("pageSize") == null ? 10 : Integer.parseInt(r.param("pageSize"));
        int from = Math.max(0, (no - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
