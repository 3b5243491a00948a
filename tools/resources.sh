#!/bin/bash
# Compiles the app's and the AARs' resources with aapt: R classes into $T/generated-sources/r,
# the resource table into $T/resources.ap_, and puts each AAR's classes on the class path.
# $1 is the build directory (target by default).
set -e
T=$(realpath -m "${1:-target}"); res=""
# packages whose R the code imports though no served AAR holds them (their ids stand in stubs/res)
pk=":com.lxj.xpopupext:com.noober.background:cn.jpush.client.android:com.yalantis.ucrop"
mkdir -p $T/generated-sources/r $T/classes
for f in $T/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $f -d $d
  case $d in *scwang90*) # built against the support library: map its names to AndroidX first
    java -cp "$(ls $T/tools/*.jar | tr '\n' :)" org.pantsbuild.jarjar.Main process tools/jetifier.rules $d/classes.jar $d/classes-x.jar
    mv $d/classes-x.jar $d/classes.jar;;
  esac
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo $d/classes.jar)
  [ -d $d/res ] || continue
  find $d/res -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<string name="([^"]*)">([^<]*%[a-z][^<]*%[a-z])#<string name="\1" formatted="false">\2#g' {} +
  find $d/res -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res="$res -S $d/res"; pk="$pk:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
done
[ -d stubs/res ] && res="-S stubs/res $res"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages ${pk#:} -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
