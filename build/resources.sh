#!/usr/bin/env bash
# Makes R (the app's and each AAR's), packs res/ and assets/ into the resource APK that
# Robolectric reads, puts the AARs' classes where javac and the tests find them, and makes the
# content server stand-in's TLS key.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -f "$aar/classes.jar" ]; then
    case "$aar" in
      *androidx.test*) out=$target/aar-test-classes ;;
      *) out=$target/classes ;;
    esac
    unzip -qo "$aar/classes.jar" -d "$out"
  fi
done

aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets -F "$target/app.ap_"

# The content server stand-in's TLS key and certificate; the tests' JVM trusts this same file.
[ -f "$target/stub-tls.p12" ] || keytool -genkeypair -keystore "$target/stub-tls.p12" -storetype PKCS12 \
  -storepass stub-tls -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=songs.example \
  -ext SAN=dns:songs.example,dns:api.media-service.example,dns:api.songrequests.example

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.pellenor.tihar
PROPS
