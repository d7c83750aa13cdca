#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the AARs' classes on the class path and makes
# R.java for the app and for each AAR with Debian's aapt, plus target/resources.ap_ and the
# config through which Robolectric finds them.
set -euo pipefail
base=$1
t=$base/target
rm -rf "$t/aar" && mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
pkgs=()
unpack() {  # $1: the AAR, $2: where its classes go
  local d=$t/aar/$(basename "$1" .aar)
  [ -d "$d" ] && return 1
  mkdir -p "$d" && (cd "$d" && jar xf "$1")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$2" && jar xf "$j"); fi
  done
  rm -rf "$2/META-INF"
  [ -d "$d/res" ] || return 1
  # aapt (v1) does not take the shorthand <id name="x"/>.
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  res+=(-S "$d/res")
  local p
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  # src/main/java holds androidx/browser/R$dimen.java, which a generated androidx.browser.R would clash with.
  if [ "$p" != androidx.browser ]; then pkgs+=("$p"); fi
}
for a in "$t"/aars/*.aar; do unpack "$a" "$t/classes" || true; done
for a in "$t"/test-aars/*.aar; do unpack "$a" "$t/test-classes" || true; done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.lordario.myfiles
CONF
