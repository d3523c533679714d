#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes) and links every
# resource with Debian's aapt into the R classes and target/resources.ap_ (read by Robolectric).
set -e
cd "$(dirname "$0")"
rm -rf target/aar-x target/generated-sources/r
mkdir -p target/aar-x target/classes target/generated-sources/r
RES="-S stubs/res"
PKGS=com.youyi.yyviewsdklibrary
for a in target/aar/*.aar; do
    d=target/aar-x/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then (cd target/classes && unzip -qo "../../$d/classes.jar"); fi
    if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    if [ -n "$p" ]; then PKGS="$PKGS:$p"; fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$PKGS" -M src/main/AndroidManifest.xml \
    -S src/main/res $RES -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
