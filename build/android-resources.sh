#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/classes, or
# target/test-classes for test-only ones), then compiles src/main/res with Debian's aapt:
# R classes for the app, for every R package the code imports and for each library, R2 beside
# the R of each package that imports one, and target/resources.ap_ for Robolectric.
# Arguments: the target folder, framework-res.apk, the backend stand-in's port.
set -euo pipefail
target=$1; framework=$2; port=$3
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/aar" "$target/generated-sources/r" "$target/generated-sources/none"

res_args=(-S "$target/res-overlay" -S "$base/src/main/res")
packages=(cn.caltelio.antifraud cn.caltelio.lib cn.caltelio.lib.emotionboard cn.caltelio.mmd.common
          cn.caltelio.mmd.mall cn.caltelio.mmd.pgc cn.caltelio.mmd.pincard cn.caltelio.mmd.talent
          cn.caltelio.mmd.wallet cn.caltelio.swipetoloadlayout cn.caltelio.cardscanlib cn.caltelio.scanqrlib)
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
        out="$target/classes"
        case "$name" in monitor-*) out="$target/test-classes";; esac
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
# The video player's classes name the old support library's activity, action bar and theme wrapper; the app's
# AppCompat (androidx) holds them under names of the same length: renamed in place, as Android's build does.
grep -rlZ 'android/support/v7/' "$target/classes/fm/jiecao" | xargs -0 -r perl -pi -e 's#android/support/v7/(app|view)/#androidx/appcompat/$1/#g' || true

# The app's url settings point at the backend stand-in on this machine, at the port given.
rm -rf "$target/res-overlay"; mkdir -p "$target/res-overlay/raw"
sed "s/127\.0\.0\.1:[0-9]*/127.0.0.1:$port/g" "$base/src/main/res/raw/url" > "$target/res-overlay/raw/url"
sed "s/127\.0\.0\.1:[0-9]*/127.0.0.1:$port/g" "$base/src/main/res/raw/dataurl" > "$target/res-overlay/raw/dataurl"

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

for r2 in cn/caltelio/mmd/mall cn/caltelio/mmd/pgc cn/caltelio/mmd/pincard cn/caltelio/mmd/talent cn/caltelio/mmd/wallet; do
    sed -e 's/public final class R {/public final class R2 {/' "$gen/$r2/R.java" > "$gen/$r2/R2.java"
done
