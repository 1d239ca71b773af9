#!/usr/bin/env bash
# Build step of pom.xml: unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their
# classes where kotlinc, javac and surefire see them (target/classes), and makes R with Debian's aapt.
set -euo pipefail
root=$(pwd)
t="$root/target"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
resargs=()
pkgs=()
for aar in "$t"/aars/*.aar; do
  d="${aar%.aar}"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  fi
  if [ ! -f "$d/.unpacked" ]; then
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
    # Kotlin needs the module files to see the top-level and extension functions of Kotlin AARs.
    [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$t/classes" || true; }
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*'; done
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then resargs+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  "${assets[@]}" -I "$fw" --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.lanrevan.clonex
PROPS
# The stand-in's hosts file, on the loopback address that this run's stand-in serves on (pom's stubs.addr).
mkdir -p "$t/stubs"
sed "s/^127\.0\.0\.1 /${STUBS_ADDR:-127.0.0.1} /" stubs/hosts > "$t/stubs/hosts"
# The stand-in's certificate (stubs.StandIn makes the same one when it is missing): made before any test runs, so the
# trust store that surefire names exists when the first HTTPS client of a run reads it, whatever the tests' order.
ks="$t/stubs/standin.p12"
if [ ! -f "$ks" ] || [ stubs/hosts -nt "$ks" ]; then
  rm -f "$ks"
  san="SAN=ip:127.0.0.1$(awk '!/^#/ && NF > 1 { printf ",dns:%s", $2 }' stubs/hosts)"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin -ext "$san" \
    -storetype PKCS12 -keystore "$ks" -storepass changeit -keypass changeit >/dev/null 2>&1
fi
