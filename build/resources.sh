#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put under
# target/aar, puts their classes on the class paths, compiles the app's resources with aapt against
# them and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk

# Each AAR once: its res/ and manifest stay in target/aar/x/NAME, its jars go into the class folder.
unpack() { # dir of .aar files, class folder
    mkdir -p "$2"
    for a in "$1"/*.aar; do
        [ -e "$a" ] || continue
        d=$T/aar/x/$(basename "$a" .aar)
        if [ ! -d "$d" ]; then
            mkdir -p "$d" && unzip -qo "$a" -d "$d"
        fi
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi
        done
    done
}
unpack "$T/aar/main" "$T/classes"
for a in "$T"/aar/test/*.aar; do
    if [ -e "$T/aar/main/$(basename "$a")" ]; then rm "$a"; fi
done
unpack "$T/aar/test" "$T/test-classes"

# aapt1 reads these library values only after three rewrites (see ../shared notes).
res=(-S src/main/res)
pkgs=()
for d in "$T"/aar/x/*/; do
    for f in "$d"res/values/values.xml; do
        [ -e "$f" ] || continue
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$f"
        perl -0pi -e 's#(<attr name="android:[^"]+")\s+format="[^"]*"#$1#g; s#<attr format="[^"]*"\s+(name="android:)#<attr $1#g' "$f"
    done
    if [ -d "${d}res" ]; then
        res+=(-S "${d}res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
    fi
done
# Ids that library layouts name with @id/ but never declare.
mkdir -p "$T/aar/ids/res/values"
grep -rhoE '@id/[A-Za-z0-9_]+' "$T"/aar/x/*/res/layout* 2>/dev/null | sort -u | sed 's#@id/##' |
    awk 'BEGIN{print "<resources>"} {print "<item type=\"id\" name=\"" $1 "\"/>"} END{print "</resources>"}' \
    > "$T/aar/ids/res/values/ids.xml"
res+=(-S "$T/aar/ids/res")

gen=$T/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${res[@]}" \
    -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.apk"
# The hand-written R.java stays the app's only R.
rm -f "$gen"/com/lantaza/mingmfchangkge/R.java
# Assets go in stored, so AssetManager.openFd works on them (aapt -A refuses non-ASCII names),
# and flagged UTF-8, which Robolectric needs to find non-ASCII names (jar sets the flag, zip not).
jar --update --no-compress --no-manifest --file "$T/resources.apk" -C src/main assets

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lantaza.mingmfchangkge
PROPS
