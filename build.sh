#!/bin/bash
set -e
npm ci
mvn -q dependency:copy-dependencies
cd target
cap=../node_modules/@capacitor/android/capacitor/src/main
for f in dependency/*.aar; do unzip -qo $f -d ${f%.aar}; done
for r in $cap/res dependency/*/res; do aapt2 compile --dir $r -o res$((n++)).zip; done
unzip -qo dependency/android-all-*.jar resources.arsc AndroidManifest.xml
zip -q android.apk resources.arsc AndroidManifest.xml
aapt2 link -o app.apk -I android.apk --manifest ../src/main/AndroidManifest.xml -A ../src/main/assets -A $cap/assets --java . \
  --custom-package com.getcapacitor.android --extra-packages $(grep -ohP 'package="\K[^"]+' dependency/*/AndroidManifest.xml | paste -sd:) res*.zip
cp="dependency/*:$(ls dependency/*/classes.jar | tr '\n' :).:../src/test/resources"
javac -d . -cp "$cp" $(find ../src $cap/java . -name '*.java')
java -cp "$cp" org.junit.runner.JUnitCore it.dortalin.bustapaga.MainActivityTest
