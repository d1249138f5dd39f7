// Stand-in for the server API's com.newport.service.user (not served by any registry): accounts, login sessions,
// third-party binding. Operation names, argument types and fields are the ones the app's code uses.
namespace java com.newport.service.user

include "type.thrift"
include "error.thrift"

struct NPUser {
  1: i64 uid,
  2: string name,
  3: string email,
  4: string phone,
  5: string avatarUrl,
  6: i64 birthday,
  7: type.NPSexType sex,
  8: string userDescription,
  9: string studentNo,
  // local columns (the app's database keeps users; isValid is also set on users it receives)
  10: optional bool isValid,
  11: optional bool isSync
}

struct NPSession {
  1: string token,
  2: NPUser user
}

struct NPUserBindInfo {
  1: type.NPUserThridBindStatus bindStatus,
  2: string userAccount
}

struct NPUserBindData {
  1: NPUserBindInfo npEmail,
  2: NPUserBindInfo npPhone,
  3: NPUserBindInfo npSinaWeibo,
  4: NPUserBindInfo npQQ,
  5: NPUserBindInfo npRenRen,
  6: NPUserBindInfo npWebChat
}

service UserService {
  NPSession login(1: string userName, 2: string password) throws (1: error.NPException ex),
  NPSession createAnonymous() throws (1: error.NPException ex),
  NPSession ssoLogin(1: type.NPOAuthServerType serverType, 2: string uId, 3: string accessToken, 4: i64 expireTime,
      5: string refreshToken) throws (1: error.NPException ex),
  NPSession BindLocalUser(1: type.NPOAuthServerType serverType, 2: string uId, 3: bool isUseThirdPartyInfo,
      4: string uNickName, 5: string uIcon, 6: string localUserName, 7: string password) throws (1: error.NPException ex),
  NPSession RegisterAndBind(1: type.NPOAuthServerType serverType, 2: string uId, 3: string localUserName,
      4: string password, 5: bool isUseThirdPartyInfo, 6: string uNickName, 7: string uIcon) throws (1: error.NPException ex),
  // user null: fetch the logged-in user; otherwise update the profile from it. Returns the server's copy.
  NPUser syncUser(1: NPUser user, 2: string token) throws (1: error.NPException ex),
  bool checkPhone(1: string phone) throws (1: error.NPException ex),
  bool checkEmail(1: string email) throws (1: error.NPException ex),
  bool registerUser(1: string account, 2: string password) throws (1: error.NPException ex),
  bool registerUserAndAutoActive(1: string email, 2: string password) throws (1: error.NPException ex),
  string getPhoneActivate(1: string phone) throws (1: error.NPException ex),
  bool updateUserEmail(1: string email, 2: string token) throws (1: error.NPException ex),
  bool updateUserPhone(1: string phone, 2: string token) throws (1: error.NPException ex),
  bool checkUserPassWord(1: string password) throws (1: error.NPException ex),
  bool updateUserPassword(1: string oldPassword, 2: string newPassword, 3: string token) throws (1: error.NPException ex),
  bool logout(1: string token) throws (1: error.NPException ex),
  bool forgetPassword(1: string email) throws (1: error.NPException ex),
  bool LocalUserBindSso(1: type.NPOAuthServerType serverType, 2: string uId, 3: bool isUseThirdPartyInfo,
      4: string uNickName, 5: string uIcon, 6: string token) throws (1: error.NPException ex),
  bool ApplyForTeacherIdentity(1: string name, 2: string identificationCard, 3: type.NPSexType sexType,
      4: i64 schoolId) throws (1: error.NPException ex),
  bool ApplyForTeacherIdentity2(1: string name, 2: string identificationCard, 3: type.NPSexType sexType,
      4: i64 birthdayDatetime, 5: i64 schoolId, 6: type.NPSchoolType schoolType, 7: i64 localId, 8: string schoolName,
      9: string iDPhoto, 10: string holdingIDPhoto, 11: string department) throws (1: error.NPException ex),
  bool checkUserName(1: string userName) throws (1: error.NPException ex),
  string getEmailActivate(1: string email) throws (1: error.NPException ex),
  bool updateUserName(1: string userName) throws (1: error.NPException ex),
  bool SendEmail(1: string subject, 2: string contentBody) throws (1: error.NPException ex),
  bool deleteThirdPartyBind(1: type.NPOAuthServerType serverType, 2: string uId) throws (1: error.NPException ex),
  string getSMSValidatedCode(1: string phoneNum) throws (1: error.NPException ex),
  NPUserBindData searchUserBindedData() throws (1: error.NPException ex),
  bool RegisterThirdPartyAndBindLocalUser(1: type.NPOAuthServerType serverType, 2: string uId, 3: string accessToken,
      4: i64 expireTime, 5: string refreshToken) throws (1: error.NPException ex),
  bool resendEmailToUser() throws (1: error.NPException ex),
  bool isBindedPhone() throws (1: error.NPException ex)
}
