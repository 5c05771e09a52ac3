#!/usr/bin/env bash
# Starts two game instances (two start processes) whose Bluetooth the radio stand-in (Radio.java) joins over
# 127.0.0.1:PORT: the first plays HOST_SCRIPT and creates the game, the second plays GUEST_SCRIPT and joins it.
# Usage, from the repo root: stubs/host/stubs/radio/pair.sh HOST_SCRIPT GUEST_SCRIPT [PORT]
# Logs: target/pair-host.log, target/pair-guest.log; shots: target/shots/.
set -eu
port=${3:-9095}
mvn -B -o -q test-compile
flock /tmp/app.lock bash -c "
  mvn -B -o surefire:test -Dtest=Start -Dradio=host:$port -Dscript=$1 > target/pair-host.log 2>&1 &
  sleep ${PAIR_DELAY:-20}
  mvn -B -o surefire:test -Dtest=Start -Dradio=guest:$port -Dscript=$2 > target/pair-guest.log 2>&1
  wait"
grep -h '^\[start\] \(not \)\?on \|^\[start\] the app\|^\[start\] script done\|^\[radio\]' target/pair-host.log target/pair-guest.log || true
