#!/usr/bin/env bash
# Starts the stand-in score server and IronMax Triathlon in MicroEmulator's window.
set -eu
cd "$(dirname "$0")"
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp target/classes ScoreServer 8080 &
server=$!
trap 'kill $server' EXIT
java -cp "target/classes:$(cat target/classpath.txt)" org.microemu.app.Main \
	--propertiesjad IronMaxTriathlon_N60.jad --resizableDevice 240 320 IronMaxTriathlon_N60
