#!/usr/bin/env bash
# Run by the pom in generate-sources: unpacks the AAR libraries that target/aar holds (their classes
# into target/classes, Robolectric's own androidx.test ones into target/test-classes), then has
# Debian's aapt make R (the app's and the libraries') and pack resources and assets into target/app.ap_,
# which Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=() packages=()
for aar in $t/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    case $(basename "$dir") in androidx.test.*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    mkdir -p "$out" && unzip -q -o "$dir/classes.jar" -d "$out"
    [ -d "$dir/res" ] && [ "$out" = $t/classes ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ] && [ "$out" = $t/classes ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/app.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=com.melneria.freestylecollage
END
