#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, unpacks the PullToRefresh
# apklib, compiles the Thrift IDL of stubs/thrift, adds the reader's jQuery and rangy to the assets and makes every R
# class and resources.ap_ with aapt.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t="${1:-$root/target}"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/aar" "$t/generated-sources/r" "$t/generated-sources/thrift"

unpack_aar() { # $1 aar, $2 class dir
  local name d
  name=$(basename "$1" .aar)
  d="$t/aar/$name"
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
  return 0
}
for a in "$t"/aars/*.aar; do [ -e "$a" ] && unpack_aar "$a" "$t/classes"; done
for a in "$t"/test-aars/*.aar; do [ -e "$a" ] && unpack_aar "$a" "$t/test-classes"; done

# PullToRefresh apklib: its sources join the build, its res joins aapt
for a in "$t"/aars/*.apklib; do
  [ -e "$a" ] || continue
  d="$t/apklib/$(basename "$a" .apklib)"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  rm -rf "$t/generated-sources/apklib"; mkdir -p "$t/generated-sources/apklib"
  cp -r "$d/src/." "$t/generated-sources/apklib/"
done

# Thrift: the server API com.newport.service
rm -rf "$t/generated-sources/thrift"; mkdir -p "$t/generated-sources/thrift"
for f in "$root"/stubs/thrift/*.thrift; do
  [ -e "$f" ] || continue
  thrift --gen java:generated_annotations=suppress -I "$root/stubs/thrift" -out "$t/generated-sources/thrift" "$f"
done

# Resources: the parts' res, then the libraries' res, one manifest
res=()
for d in "$root"/0*/src/main/res "$root/stubs/res"; do [ -d "$d" ] && res+=(-S "$d"); done
pkgs=(com.talroro.npbase_control com.talroro.talroro_framework com.talroro.talroro_api com.talroro.npthirdcommonlib
      com.talroro.npbaseuilib com.talroro.npebook com.talroro.npcoursewarelib com.talroro.pay)
for d in "$t"/aar/* "$t"/apklib/*; do
  [ -d "$d/res" ] || continue
  case "$d" in "$t"/aar/monitor-*|"$t"/aar/espresso-*) continue;; esac
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
rm -rf "$t/merged-assets"; mkdir -p "$t/merged-assets"
for d in "$root"/0*/src/main/assets; do [ -d "$d" ] && cp -r "$d/." "$t/merged-assets/"; done
# the reader's page libraries, jQuery and rangy, from their webjars under the names the reader loads
w=META-INF/resources/webjars; mkdir -p "$t/merged-assets/underline"
unzip -p "$t/webjars/jquery-1.11.1.jar" "$w/jquery/1.11.1/jquery.min.js" > "$t/merged-assets/underline/jquery_1_11_1_min.js"
unzip -p "$t/webjars/rangy-1.3.0.jar" "$w/rangy/1.3.0/rangy-core.js" > "$t/merged-assets/underline/k_rangy-core.js"
unzip -p "$t/webjars/rangy-1.3.0.jar" "$w/rangy/1.3.0/rangy-serializer.js" > "$t/merged-assets/underline/k_rangy-serializer.js"
manifest="$root/001_courseteacher/src/main/AndroidManifest.xml"
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" -I "$fw" "${res[@]}" -A "$t/merged-assets" \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$t/resources.ap_
android_merged_assets=$t/merged-assets
android_custom_package=cn.telnoren.courseteacher
PROPS
