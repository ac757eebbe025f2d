#!/usr/bin/env python3
"""Prints the files of src/main/java that do not compile together with the rest of the tree, for the
compiler's <excludes> in pom.xml: compiles every file (with the generated R classes and stubs/sdk), drops
those with errors, and again, until what is left compiles. Run `mvn -o -q generate-sources` first.
Usage (from the project root): python3 build/excludes.py > excluded.txt"""
import os, re, subprocess, sys, tempfile

root = os.getcwd()
work = tempfile.mkdtemp()
subprocess.run(['mvn', '-o', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + work + '/cp.txt'], check=True,
               stdout=subprocess.DEVNULL)
cp = open(work + '/cp.txt').read().strip() + ':' + root + '/target/classes'
files = set(os.path.join(d, f) for top in ('src/main/java', 'stubs/sdk', 'target/generated-sources/r')
            for d, _, fs in os.walk(os.path.join(root, top)) for f in fs if f.endswith('.java'))
os.makedirs(work + '/none'); os.makedirs(work + '/out')
dropped = set()
while True:
    open(work + '/args', 'w').write('\n'.join(sorted(files - dropped)))
    r = subprocess.run(['javac', '-nowarn', '-XDshould-stop.ifError=FLOW', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8',
                        '-d', work + '/out', '-cp', cp, '-sourcepath', work + '/none', '-source', '8', '-target', '8',
                        '@' + work + '/args'], capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r'^(/\S+\.java):\d+: error', r.stderr, re.M))
    print('left %d, with errors %d' % (len(files - dropped), len(bad)), file=sys.stderr)
    if not bad:
        break
    dropped |= bad
for f in sorted(dropped):
    if '/src/main/java/' in f:
        print(f.split('/src/main/java/', 1)[1])
