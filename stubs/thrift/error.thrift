// Stand-in for the server API's com.newport.service.error (not served by any registry): the exception every
// operation may throw; NPError reads errorCode, errorMessage and systemErrorMessage through their getters.
namespace java com.newport.service.error

exception NPException {
  1: string errorCode,
  2: string errorMessage,
  3: string systemErrorMessage
}
