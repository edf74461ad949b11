#!/bin/sh
# Run by Maven at generate-sources: puts the AARs' classes on the class paths (androidx.test's on
# the tests') and makes R with aapt.
set -e
t=target
mkdir -p $t/classes $t/r $t/aar-x $t/test-classes/com/android/tools
res=""
for a in $t/aar/*.aar; do
  n=$(basename $a .aar)
  rm -rf $t/aar-x/$n && unzip -qo $a -d $t/aar-x/$n
  case $n in
    androidx.test.*) out=$t/test-classes ;;
    *) out=$t/classes; [ -d $t/aar-x/$n/res ] && res="$res -S $t/aar-x/$n/res" ;;
  esac
  [ -f $t/aar-x/$n/classes.jar ] && unzip -qo $t/aar-x/$n/classes.jar -d $out
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/resources.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.v7.cardview:android.support.coordinatorlayout:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.transition
javac -nowarn -d $t/classes $(find $t/r -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" \
  > $t/test-classes/com/android/tools/test_config.properties
