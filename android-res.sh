#!/usr/bin/env bash
# Builds the Android side of the app; run by exec-maven-plugin in generate-sources (see pom.xml). Needs aapt, android-framework-res, unzip:
#   apt-get install -y aapt android-framework-res unzip
# 1. unpacks each AAR listed by maven-dependency-plugin (target/aar/{main,test}.list)
# 2. extracts its classes.jar + libs/*.jar into target/classes (test AARs: target/test-classes)
# 3. aapt1: app res + every AAR res -> target/resources.ap_, R.java for the app and library packages
# 4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
base=$1; out=$2
AAPT=${AAPT:-/usr/bin/aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for f in "$AAPT" "$FRAMEWORK_RES" "$(command -v unzip || echo /usr/bin/unzip)"; do
  [ -e "$f" ] || { echo "android-res.sh: missing $f (apt-get install -y aapt android-framework-res unzip)" >&2; exit 1; }
done

manifest_pkg() { tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'; }

# $1 = list file (':'-separated .aar paths), $2 = unpack dir, $3 = classes dir; sets UNPACKED (in order)
unpack() {
  local aars=() aar d
  UNPACKED=()
  [ -s "$1" ] && { IFS=: read -r -a aars < "$1" || true; }   # file has no trailing newline
  mkdir -p "$2" "$3"
  for aar in "${aars[@]}"; do
    d="$2/$(basename "$aar" .aar)"
    rm -rf "$d"; unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then  # AAPT2-only syntax in AAR res -> aapt1 syntax
      # values: <id name=".."/>; format= on android: attrs ("already defined" in aapt1)
      find "$d/res" -path '*/values*/*.xml' -type f -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' {} +
      # other XML: forward references @id/x before the @+id/x that defines it
      find "$d/res" -name '*.xml' -type f ! -path '*/values*/*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$3"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$3"; done
    UNPACKED+=("$d")
  done
}

unpack "$out/aar/test.list" "$out/aar/test" "$out/test-classes"   # androidx.test:monitor etc.
unpack "$out/aar/main.list" "$out/aar/main" "$out/classes"
libs=("${UNPACKED[@]}")

app_pkg=$(manifest_pkg "$base/src/main/AndroidManifest.xml")
res=(-S "$base/src/main/res")
assets=()
[ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
pkgs=()
for d in "${libs[@]}"; do              # Maven order: a library before its dependencies; first -S wins
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  if [ -s "$d/R.txt" ]; then           # library has resources -> its code uses <pkg>.R
    p=$(manifest_pkg "$d/AndroidManifest.xml")
    [ "$p" != "$app_pkg" ] && [[ " ${pkgs[*]:-} " != *" $p "* ]] && pkgs+=("$p")
  fi
done

gen="$out/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
cmd=("$AAPT" package -f -m --auto-add-overlay --min-sdk-version 21
     -M "$base/src/main/AndroidManifest.xml" -I "$FRAMEWORK_RES"
     "${res[@]}" "${assets[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
     -J "$gen" -F "$out/resources.ap_")
echo "${cmd[*]}" > "$out/aapt-command.txt"
"${cmd[@]}"

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
EOF
