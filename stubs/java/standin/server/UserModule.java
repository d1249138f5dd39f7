/*
 * Stand-in server (see StandInServer): the "user" module (UserService). Accounts with their passwords live here in
 * Account records (seed section "accounts"), apart from the NPUser rows (seed "users") the app receives; third-party
 * bindings are keyed by platform + the platform's uid (seed "thirdBinds"). Login checks the password and opens a
 * session (ServerState.sessions) whose token later calls carry. Codes sent by "SMS" or "mail" (also the new
 * password a forgotten one gets by SMS) are kept in the "messages" table, as is every mail the app asks the server to
 * send.
 */
package standin.server;

import com.newport.service.error.NPException;
import com.newport.service.type.NPOAuthServerType;
import com.newport.service.type.NPSchoolType;
import com.newport.service.type.NPSexType;
import com.newport.service.type.NPUserThridBindStatus;
import com.newport.service.user.NPSession;
import com.newport.service.user.NPUser;
import com.newport.service.user.NPUserBindData;
import com.newport.service.user.NPUserBindInfo;
import com.newport.service.user.UserService;

import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class UserModule implements UserService.Iface {

    /** A login account: the password is kept only here, never in NPUser. */
    public static class Account {
        public long userId;
        public String userName;
        public String password;
        public boolean emailActive;
        public boolean anonymous;
    }

    /** A third-party account bound to a local user. platform is NPOAuthServerType's value. */
    public static class ThirdBind {
        public int platform;
        public String uid;
        public long userId;
        public String accessToken;
        public long expireTime;
    }

    /** An application for the teacher identity, waiting for the server's staff. */
    public static class TeacherApplication {
        public long uid;
        public long userId;
        public String name;
        public String identificationCard;
        public int sex;
        public long birthday;
        public long schoolId;
        public int schoolType;
        public long localId;
        public String schoolName;
        public String idPhoto;
        public String holdingIdPhoto;
        public String department;
        public long time;
    }

    /** A mail or SMS the server "sent": activation codes, password resets, the app's own mails. */
    public static class Message {
        public long uid;
        public long userId;
        public String to;
        public String subject;
        public String body;
        public String code;
        public long time;
    }

    private final ServerState state;
    private final Random random = new Random();

    public UserModule(ServerState state) {
        this.state = state;
    }

    List<NPUser> users() {
        return state.table("users", NPUser.class);
    }

    List<Account> accounts() {
        return state.table("accounts", Account.class);
    }

    List<ThirdBind> binds() {
        return state.table("thirdBinds", ThirdBind.class);
    }

    List<Message> messages() {
        return state.table("messages", Message.class);
    }

    static NPUser findUser(ServerState state, long uid) {
        for (NPUser u : state.table("users", NPUser.class)) {
            if (u.uid == uid) {
                return u;
            }
        }
        return null;
    }

    private NPUser me(String token) throws NPException {
        NPUser user = findUser(state, Calls.user(state, token));
        if (user == null) {
            throw Calls.error(Calls.NOT_LOGGED_IN, "用户不存在，请重新登录");
        }
        return user;
    }

    private Account accountOf(long userId) {
        for (Account a : accounts()) {
            if (a.userId == userId) {
                return a;
            }
        }
        return null;
    }

    /** The account whose user name, e-mail or phone is the name given. */
    private Account accountNamed(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        for (Account a : accounts()) {
            if (name.equalsIgnoreCase(a.userName)) {
                return a;
            }
            NPUser u = findUser(state, a.userId);
            if (u != null && (name.equalsIgnoreCase(u.email) || name.equals(u.phone))) {
                return a;
            }
        }
        return null;
    }

    private boolean emailUsed(String email) {
        for (NPUser u : users()) {
            if (email != null && email.equalsIgnoreCase(u.email)) {
                return true;
            }
        }
        return false;
    }

    private boolean phoneUsed(String phone) {
        for (NPUser u : users()) {
            if (phone != null && phone.equals(u.phone)) {
                return true;
            }
        }
        return false;
    }

    private ThirdBind bind(NPOAuthServerType type, String uid) {
        for (ThirdBind b : binds()) {
            if (type != null && b.platform == type.getValue() && b.uid != null && b.uid.equals(uid)) {
                return b;
            }
        }
        return null;
    }

    private NPSession open(long userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (state) {
            state.sessions.put(token, userId);
        }
        return new NPSession(token, findUser(state, userId).deepCopy());
    }

    /** A new account with its user; name is the login name, also shown as the user's name. */
    private Account create(String userName, String password, String email, String phone) throws NPException {
        if (userName == null || userName.length() == 0 || accountNamed(userName) != null) {
            throw Calls.error(Calls.ACCOUNT_EXISTS, "该帐号已被注册");
        }
        NPUser user = new NPUser();
        user.setUid(state.nextId());
        user.setName(email != null && email.indexOf('@') > 0 ? email.substring(0, email.indexOf('@')) : userName);
        user.setEmail(email == null ? "" : email);
        user.setPhone(phone == null ? "" : phone);
        user.setAvatarUrl("");
        user.setUserDescription("");
        user.setStudentNo("");
        user.setSex(NPSexType.Male);
        user.setIsValid(true);
        users().add(user);
        Account account = new Account();
        account.userId = user.uid;
        account.userName = userName;
        account.password = password;
        accounts().add(account);
        return account;
    }

    private Account checkedLogin(String userName, String password) throws NPException {
        Account account = accountNamed(userName);
        if (account == null || account.password == null || !account.password.equals(password)) {
            throw Calls.error(Calls.WRONG_LOGIN, "用户名或密码错误");
        }
        return account;
    }

    private void addBind(NPOAuthServerType type, String uid, long userId, String accessToken, long expireTime)
            throws NPException {
        if (type == null || uid == null || uid.length() == 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "第三方帐号无效");
        }
        ThirdBind old = bind(type, uid);
        if (old != null && old.userId != userId) {
            throw Calls.error(Calls.ACCOUNT_EXISTS, "该第三方帐号已绑定其他用户");
        }
        ThirdBind b = old != null ? old : new ThirdBind();
        b.platform = type.getValue();
        b.uid = uid;
        b.userId = userId;
        b.accessToken = accessToken;
        b.expireTime = expireTime;
        if (old == null) {
            binds().add(b);
        }
    }

    private void useThirdPartyInfo(long userId, boolean use, String nickName, String icon) {
        NPUser user = findUser(state, userId);
        if (use && user != null) {
            if (nickName != null && nickName.length() > 0) {
                user.setName(nickName);
            }
            if (icon != null && icon.length() > 0) {
                user.setAvatarUrl(icon);
            }
        }
    }

    private String sendCode(long userId, String to, String subject) {
        String code = String.format("%06d", random.nextInt(1000000));
        Message m = new Message();
        m.uid = state.nextId();
        m.userId = userId;
        m.to = to;
        m.subject = subject;
        m.body = subject + ": " + code;
        m.code = code;
        m.time = Calls.now();
        messages().add(m);
        return code;
    }

    @Override
    public NPSession login(String userName, String password) throws NPException {
        return open(checkedLogin(userName, password).userId);
    }

    @Override
    public NPSession createAnonymous() throws NPException {
        long n = state.nextId();
        Account account = create("guest" + n, null, null, null);
        account.anonymous = true;
        findUser(state, account.userId).setName("游客" + n);
        return open(account.userId);
    }

    @Override
    public NPSession ssoLogin(NPOAuthServerType serverType, String uId, String accessToken, long expireTime,
            String refreshToken) throws NPException {
        ThirdBind b = bind(serverType, uId);
        if (b == null) {
            throw Calls.error(Calls.NOT_BOUND, "该第三方帐号尚未绑定本地帐号");
        }
        b.accessToken = accessToken;
        b.expireTime = expireTime;
        return open(b.userId);
    }

    @Override
    public NPSession BindLocalUser(NPOAuthServerType serverType, String uId, boolean isUseThirdPartyInfo,
            String uNickName, String uIcon, String localUserName, String password) throws NPException {
        Account account = checkedLogin(localUserName, password);
        addBind(serverType, uId, account.userId, null, 0);
        useThirdPartyInfo(account.userId, isUseThirdPartyInfo, uNickName, uIcon);
        return open(account.userId);
    }

    @Override
    public NPSession RegisterAndBind(NPOAuthServerType serverType, String uId, String localUserName, String password,
            boolean isUseThirdPartyInfo, String uNickName, String uIcon) throws NPException {
        if (bind(serverType, uId) != null) {
            throw Calls.error(Calls.ACCOUNT_EXISTS, "该第三方帐号已绑定其他用户");
        }
        boolean email = localUserName != null && localUserName.indexOf('@') > 0;
        // No local name (the app's "log in with this account"): a login name is made up and the account has no
        // password; it is reached through the platform only.
        boolean named = localUserName != null && localUserName.length() > 0;
        Account account = named ? create(localUserName, password, email ? localUserName : null, null)
                : create("sso" + state.nextId(), null, null, null);
        addBind(serverType, uId, account.userId, null, 0);
        useThirdPartyInfo(account.userId, isUseThirdPartyInfo, uNickName, uIcon);
        return open(account.userId);
    }

    @Override
    public NPUser syncUser(NPUser user, String token) throws NPException {
        NPUser mine = me(token);
        if (user != null) {
            if (user.isSetName() && user.name.length() > 0) {
                mine.setName(user.name);
            }
            if (user.isSetAvatarUrl()) {
                mine.setAvatarUrl(user.avatarUrl);
            }
            if (user.isSetBirthday()) {
                mine.setBirthday(user.birthday);
            }
            if (user.isSetSex()) {
                mine.setSex(user.sex);
            }
            if (user.isSetUserDescription()) {
                mine.setUserDescription(user.userDescription);
            }
            if (user.isSetStudentNo()) {
                mine.setStudentNo(user.studentNo);
            }
        }
        return mine.deepCopy();
    }

    @Override
    public boolean checkPhone(String phone) {
        return phone != null && phone.length() > 0 && !phoneUsed(phone);
    }

    @Override
    public boolean checkEmail(String email) {
        return email != null && email.indexOf('@') > 0 && !emailUsed(email);
    }

    @Override
    public boolean registerUser(String account, String password) throws NPException {
        if (password == null || password.length() == 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "密码不能为空");
        }
        boolean email = account != null && account.indexOf('@') > 0;
        if ((email && emailUsed(account)) || (!email && phoneUsed(account))) {
            throw Calls.error(Calls.ACCOUNT_EXISTS, "该帐号已被注册");
        }
        Account created = create(account, password, email ? account : null, email ? null : account);
        if (email) {
            sendCode(created.userId, account, "帐号激活");
        }
        return true;
    }

    @Override
    public boolean registerUserAndAutoActive(String email, String password) throws NPException {
        if (emailUsed(email)) {
            throw Calls.error(Calls.ACCOUNT_EXISTS, "该邮箱已被注册");
        }
        create(email, password, email, null).emailActive = true;
        return true;
    }

    @Override
    public String getPhoneActivate(String phone) throws NPException {
        if (phone == null || phone.length() == 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "手机号码无效");
        }
        return sendCode(Calls.userOrNone(state, null), phone, "手机验证码");
    }

    @Override
    public boolean updateUserEmail(String email, String token) throws NPException {
        NPUser user = me(token);
        if (email == null || email.indexOf('@') <= 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "邮箱格式不正确");
        }
        if (!email.equalsIgnoreCase(user.email) && emailUsed(email)) {
            throw Calls.error(Calls.ACCOUNT_EXISTS, "该邮箱已被使用");
        }
        user.setEmail(email);
        accountOf(user.uid).emailActive = false;
        sendCode(user.uid, email, "邮箱激活");
        return true;
    }

    @Override
    public boolean updateUserPhone(String phone, String token) throws NPException {
        NPUser user = me(token);
        if (phone == null || phone.length() == 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "手机号码无效");
        }
        if (!phone.equals(user.phone) && phoneUsed(phone)) {
            throw Calls.error(Calls.ACCOUNT_EXISTS, "该手机号已被使用");
        }
        user.setPhone(phone);
        return true;
    }

    @Override
    public boolean checkUserPassWord(String password) throws NPException {
        Account account = accountOf(me(null).uid);
        return account != null && account.password != null && account.password.equals(password);
    }

    @Override
    public boolean updateUserPassword(String oldPassword, String newPassword, String token) throws NPException {
        Account account = accountOf(me(token).uid);
        if (account == null || account.password == null || !account.password.equals(oldPassword)) {
            throw Calls.error(Calls.WRONG_LOGIN, "原密码错误");
        }
        if (newPassword == null || newPassword.length() == 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "新密码不能为空");
        }
        account.password = newPassword;
        return true;
    }

    @Override
    public boolean logout(String token) {
        String t = token != null && token.length() > 0 ? token : ServerState.CURRENT_TOKEN.get();
        synchronized (state) {
            return t != null && state.sessions.remove(t) != null;
        }
    }

    @Override
    public boolean forgetPassword(String email) throws NPException {
        Account account = accountNamed(email);
        if (account == null) {
            throw Calls.error(Calls.NOT_FOUND, "该帐号不存在");
        }
        if (email.indexOf('@') > 0) {
            sendCode(account.userId, email, "重置密码");
        } else {
            // By SMS the server sends a new password, and it is the password from then on.
            account.password = sendCode(account.userId, email, "新密码");
        }
        return true;
    }

    @Override
    public boolean LocalUserBindSso(NPOAuthServerType serverType, String uId, boolean isUseThirdPartyInfo,
            String uNickName, String uIcon, String token) throws NPException {
        long me = me(token).uid;
        addBind(serverType, uId, me, null, 0);
        useThirdPartyInfo(me, isUseThirdPartyInfo, uNickName, uIcon);
        return true;
    }

    @Override
    public boolean ApplyForTeacherIdentity(String name, String identificationCard, NPSexType sexType, long schoolId)
            throws NPException {
        return ApplyForTeacherIdentity2(name, identificationCard, sexType, 0, schoolId, null, 0, null, null, null, null);
    }

    @Override
    public boolean ApplyForTeacherIdentity2(String name, String identificationCard, NPSexType sexType,
            long birthdayDatetime, long schoolId, NPSchoolType schoolType, long localId, String schoolName,
            String iDPhoto, String holdingIDPhoto, String department) throws NPException {
        long me = me(null).uid;
        if (name == null || name.length() == 0 || identificationCard == null || identificationCard.length() == 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "请填写姓名和身份证号");
        }
        TeacherApplication a = new TeacherApplication();
        a.uid = state.nextId();
        a.userId = me;
        a.name = name;
        a.identificationCard = identificationCard;
        a.sex = sexType == null ? 0 : sexType.getValue();
        a.birthday = birthdayDatetime;
        a.schoolId = schoolId;
        a.schoolType = schoolType == null ? 0 : schoolType.getValue();
        a.localId = localId;
        a.schoolName = schoolName;
        a.idPhoto = iDPhoto;
        a.holdingIdPhoto = holdingIDPhoto;
        a.department = department;
        a.time = Calls.now();
        state.table("teacherApplications", TeacherApplication.class).add(a);
        return true;
    }

    @Override
    public boolean checkUserName(String userName) {
        return userName != null && userName.length() > 0 && accountNamed(userName) == null;
    }

    @Override
    public String getEmailActivate(String email) throws NPException {
        if (email == null || email.indexOf('@') <= 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "邮箱格式不正确");
        }
        return sendCode(Calls.userOrNone(state, null), email, "邮箱验证码");
    }

    @Override
    public boolean updateUserName(String userName) throws NPException {
        Account account = accountOf(me(null).uid);
        if (userName == null || userName.length() == 0) {
            throw Calls.error(Calls.BAD_ARGUMENT, "用户名不能为空");
        }
        Account other = accountNamed(userName);
        if (other != null && other != account) {
            throw Calls.error(Calls.ACCOUNT_EXISTS, "该用户名已被使用");
        }
        account.userName = userName;
        return true;
    }

    @Override
    public boolean SendEmail(String subject, String contentBody) throws NPException {
        NPUser user = me(null);
        Message m = new Message();
        m.uid = state.nextId();
        m.userId = user.uid;
        m.to = user.email;
        m.subject = subject;
        m.body = contentBody;
        m.time = Calls.now();
        messages().add(m);
        return true;
    }

    @Override
    public boolean deleteThirdPartyBind(NPOAuthServerType serverType, String uId) throws NPException {
        long me = me(null).uid;
        for (Iterator<ThirdBind> it = binds().iterator(); it.hasNext(); ) {
            ThirdBind b = it.next();
            if (b.userId == me && serverType != null && b.platform == serverType.getValue()
                    && (uId == null || uId.length() == 0 || uId.equals(b.uid))) {
                it.remove();
                return true;
            }
        }
        throw Calls.error(Calls.NOT_FOUND, "未绑定该第三方帐号");
    }

    @Override
    public String getSMSValidatedCode(String phoneNum) throws NPException {
        return getPhoneActivate(phoneNum);
    }

    private NPUserBindInfo info(boolean bound, boolean active, String account) {
        NPUserBindInfo i = new NPUserBindInfo();
        i.setBindStatus(!bound ? NPUserThridBindStatus.Unbind
                : active ? NPUserThridBindStatus.Actived : NPUserThridBindStatus.BindAndUnActive);
        i.setUserAccount(bound ? account : "");
        return i;
    }

    private NPUserBindInfo third(long userId, NPOAuthServerType type) {
        for (ThirdBind b : binds()) {
            if (b.userId == userId && b.platform == type.getValue()) {
                return info(true, true, b.uid);
            }
        }
        return info(false, false, null);
    }

    @Override
    public NPUserBindData searchUserBindedData() throws NPException {
        NPUser user = me(null);
        Account account = accountOf(user.uid);
        boolean hasEmail = user.email != null && user.email.length() > 0;
        boolean hasPhone = user.phone != null && user.phone.length() > 0;
        NPUserBindData d = new NPUserBindData();
        d.setNpEmail(info(hasEmail, account != null && account.emailActive, user.email));
        d.setNpPhone(info(hasPhone, true, user.phone));
        d.setNpSinaWeibo(third(user.uid, NPOAuthServerType.SinaWeibo));
        d.setNpQQ(third(user.uid, NPOAuthServerType.QQ));
        d.setNpRenRen(third(user.uid, NPOAuthServerType.RenRen));
        d.setNpWebChat(third(user.uid, NPOAuthServerType.WebChat));
        return d;
    }

    @Override
    public boolean RegisterThirdPartyAndBindLocalUser(NPOAuthServerType serverType, String uId, String accessToken,
            long expireTime, String refreshToken) throws NPException {
        addBind(serverType, uId, me(null).uid, accessToken, expireTime);
        return true;
    }

    @Override
    public boolean resendEmailToUser() throws NPException {
        NPUser user = me(null);
        if (user.email == null || user.email.length() == 0) {
            throw Calls.error(Calls.NOT_FOUND, "未绑定邮箱");
        }
        sendCode(user.uid, user.email, "邮箱激活");
        return true;
    }

    @Override
    public boolean isBindedPhone() throws NPException {
        NPUser user = me(null);
        return user.phone != null && user.phone.length() > 0;
    }
}
