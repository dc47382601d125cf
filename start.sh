#!/usr/bin/env bash
# Starts the score server stand-in (stubs/ScoreServer.java) and NorneRia in MicroEmulator's window.
# Needs a display (DISPLAY, e.g. Xvfb). Record stores are kept between runs (--rms file), as on a phone.
set -e
cd "$(dirname "$0")"
PORT=${SCORE_PORT:-8642}
mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java stubs/ScoreServer.java "$PORT" &
trap 'kill $!' EXIT
# no sound card: MicroEmulator plays its MIDI into ALSA's null device
[ -e /dev/snd ] || export ALSA_CONFIG_PATH=/usr/share/alsa/alsa.conf:$PWD/alsa-null.conf
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -cp "target/classes:$(cat target/classpath.txt)" \
    org.microemu.app.Main --rms file --resizableDevice 128 160 norneria.NorneRia
