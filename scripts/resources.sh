#!/usr/bin/env bash
# The build's resource step, run by Maven (generate-sources) after it copied the AARs to target/aar
# and target/aar-test. It installs Debian's aapt and framework-res when missing, puts each AAR's
# classes where javac and surefire see them, links src/main/res with the libraries' resources
# through aapt v1, keeps the committed R.java (aapt's own is dropped; the library R classes are
# compiled from target/generated-sources/r) and writes the test_config.properties that Robolectric
# reads.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $framework ]; then
    apt-get update -q && apt-get install -y -q aapt android-framework-res unzip
fi
t=$PWD/target
gen=$t/generated-sources/r
rm -rf "$t/aar-unpacked" "$gen"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$gen" "$t/assets"

res=(-S src/main/res)
packages=()
for aar in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
    dir=$t/aar-unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    case $aar in */aar-test/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    [ "$out" = "$t/classes" ] && [ -d "$dir/res" ] || continue
    # The three constructs of newer library resources that aapt v1 refuses.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I $framework "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$t/resources.ap_"
rm "$gen/com/teldeno/teldeno/R.java"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_custom_package=com.teldeno.teldeno
EOF
