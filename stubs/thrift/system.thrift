// Stand-in for the server API's com.newport.service.system (not served by any registry): version check.
namespace java com.newport.service.system

include "type.thrift"
include "error.thrift"

service SystemService {
  bool checkVersion(1: type.NPDeviceType deviceType, 2: i16 platformId, 3: i16 channelId) throws (1: error.NPException ex)
}
