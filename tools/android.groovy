// Android build steps that plain Maven lacks, run by gmavenplus in the initialize phase:
// 1. resolves the Android libraries below as Gradle does (highest requested version wins, the
//    POMs' jar/aar types ignored, Gradle module metadata followed to the Android/JVM variant),
//    unpacks each AAR and puts its classes on the compile and test class paths;
// 2. copies src/main/java to target/src-main less the files that README.md leaves out;
// 3. makes R and the resource package with Debian's aapt over src/main/res and the libraries'
//    res (rewritten where aapt v1 rejects newer syntax), and writes Robolectric's test config.
import groovy.json.JsonSlurper
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.apache.maven.artifact.versioning.ComparableVersion

import javax.tools.ToolProvider
import java.util.zip.ZipFile

def LIBS = '''
androidx.appcompat:appcompat:1.7.1
androidx.core:core-ktx:1.16.0
androidx.activity:activity-ktx:1.10.1
androidx.activity:activity-compose:1.10.1
androidx.fragment:fragment-ktx:1.8.9
androidx.lifecycle:lifecycle-viewmodel-ktx:2.9.4
androidx.lifecycle:lifecycle-livedata-ktx:2.9.4
androidx.lifecycle:lifecycle-runtime-ktx:2.9.4
androidx.lifecycle:lifecycle-process:2.9.4
androidx.lifecycle:lifecycle-runtime-compose:2.9.4
androidx.lifecycle:lifecycle-viewmodel-compose:2.9.4
androidx.lifecycle:lifecycle-common-java8:2.9.4
androidx.navigation:navigation-fragment-ktx:2.9.8
androidx.navigation:navigation-ui-ktx:2.9.8
androidx.navigation:navigation-compose:2.9.8
androidx.recyclerview:recyclerview:1.4.0
androidx.constraintlayout:constraintlayout:2.2.1
androidx.emoji2:emoji2:1.4.0
androidx.viewpager2:viewpager2:1.1.0
androidx.cardview:cardview:1.0.0
androidx.swiperefreshlayout:swiperefreshlayout:1.1.0
androidx.work:work-runtime:2.10.3
androidx.camera:camera-core:1.5.3
androidx.camera:camera-camera2:1.5.3
androidx.camera:camera-lifecycle:1.5.3
androidx.camera:camera-view:1.5.3
androidx.room:room-runtime:2.6.1
androidx.room:room-ktx:2.6.1
androidx.datastore:datastore-preferences:1.1.7
androidx.exifinterface:exifinterface:1.4.1
androidx.transition:transition:1.6.0
androidx.profileinstaller:profileinstaller:1.4.1
androidx.databinding:viewbinding:8.7.2
androidx.compose.ui:ui:1.10.0
androidx.compose.foundation:foundation:1.10.0
androidx.compose.runtime:runtime:1.10.0
androidx.compose.material:material:1.10.0
androidx.compose.material:material-icons-core:1.7.8
androidx.compose.material3:material3:1.4.0
androidx.compose.animation:animation:1.10.0
com.google.android.material:material:1.13.0
io.insert-koin:koin-android:4.1.1
io.insert-koin:koin-androidx-compose:4.1.1
org.jetbrains.kotlinx:kotlinx-coroutines-android:1.10.2
org.jetbrains.kotlin:kotlin-parcelize-runtime:2.2.21
com.squareup.retrofit2:retrofit:2.11.0
com.squareup.retrofit2:converter-moshi:2.11.0
com.squareup.retrofit2:converter-scalars:2.11.0
com.squareup.okhttp3:okhttp:4.12.0
com.squareup.okhttp3:logging-interceptor:4.12.0
com.squareup.moshi:moshi:1.15.2
com.squareup.moshi:moshi-kotlin:1.15.2
com.squareup.moshi:moshi-adapters:1.15.2
com.github.bumptech.glide:glide:4.16.0
com.github.bumptech.glide:okhttp3-integration:4.16.0
com.airbnb.android:lottie:6.7.1
com.jakewharton.threetenabp:threetenabp:1.4.9
de.hdodenhof:circleimageview:3.1.0
io.coil-kt:coil-compose:2.7.0
com.google.android.exoplayer:exoplayer-core:2.19.1
com.google.android.exoplayer:exoplayer-ui:2.19.1
com.google.android.play:review:2.0.2
com.google.android.gms:play-services-tasks:18.2.0
com.google.zxing:core:3.5.3
com.android.installreferrer:installreferrer:2.2
com.afollestad.material-dialogs:core:3.3.0
org.apache.cordova:framework:10.1.1
com.hivemq:hivemq-mqtt-client:1.3.3
androidx.test:core:1.6.1
javax.inject:javax.inject:1
com.mixpanel.android:mixpanel-android:7.3.1
'''
// group (or group:artifact) -> version that wins over any other request
def PINS = [
    'androidx.lifecycle': '2.9.4', 'androidx.core:core': '1.16.0', 'androidx.core:core-ktx': '1.16.0',
    'androidx.activity': '1.10.1', 'androidx.fragment': '1.8.9', 'androidx.navigation': '2.9.8',
    'org.jetbrains.kotlin': '2.2.21', 'androidx.savedstate': '1.3.2',
    'org.jetbrains.kotlinx:kotlinx-coroutines-core': '1.10.2', 'org.jetbrains.kotlinx:kotlinx-coroutines-android': '1.10.2',
    'org.jetbrains.kotlinx:kotlinx-coroutines-core-jvm': '1.10.2', 'org.jetbrains.kotlinx:kotlinx-coroutines-bom': '1.10.2',
]

def repoSystem = session.container.lookup(RepositorySystem)
def rs = session.repositorySession
def repos = project.remoteProjectRepositories

def base = project.basedir
def out = new File(project.build.directory, 'android')
out.mkdirs()

def pin = { String g, String a -> PINS["$g:$a"] ?: PINS[g] }
def plain = { String v ->
    if (v == null) return null
    def m = v =~ /^[\[(]\s*([^,\])]*)/
    m.find() ? m.group(1).trim() : v
}
def newer = { String a, String b -> new ComparableVersion(a) > new ComparableVersion(b) }
def tryResolve = { String g, String a, String ext, String v ->
    try {
        repoSystem.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(g, a, ext, v), repos, null)).artifact.file
    } catch (Exception ignored) { null }
}

def classpath = []
def libRes = []             // [package, resDir, name]
def libPackages = [] as Set
def resolved = new File(out, 'resolved.txt')
def key = (LIBS + PINS).md5()
if (resolved.exists() && resolved.readLines()[0] == key) {
    resolved.readLines().drop(1).each { l ->
        def p = l.split('\t')
        if (p[0] == 'jar') classpath << [p[1], new File(p[2])]
        else if (p[0] == 'res') libRes << [p[1] == 'null' ? null : p[1], new File(p[2]), p[3]]
        else libPackages << p[1]
    }
} else {
// 1. Gradle-like resolution
def versions = [:]          // "g:a" -> version
def redirect = [:]          // KMP root "g:a:v" -> variant "g:a:v"
def done = [:]              // "g:a" -> version whose descriptor was read
LIBS.readLines()*.trim().findAll { it }.each { c -> def (g, a, v) = c.split(':'); versions["$g:$a"] = pin(g, a) ?: v }
def changed = true
while (changed) {
    changed = false
    for (ga in new ArrayList(versions.keySet())) {
        def v = versions[ga]
        if (done[ga] == v) continue
        done[ga] = v
        def (g, a) = ga.split(':')
        def deps = []
        def moduleFile = tryResolve(g, a, 'module', v)
        if (moduleFile) {
            def json = new JsonSlurper().parse(moduleFile)
            def runtime = json.variants.findAll { it.attributes?.'org.gradle.usage' == 'java-runtime' && it.attributes?.'org.gradle.category' == 'library' }
            def variant = runtime.find { it.attributes.'org.jetbrains.kotlin.platform.type' == 'androidJvm' && it.attributes.'com.android.build.api.attributes.BuildTypeAttr' != 'debug' } ?:
                runtime.find { it.attributes.'org.jetbrains.kotlin.platform.type' == 'jvm' }
            if (variant?.'available-at') {
                def at = variant.'available-at'
                redirect[ga] = "${at.group}:${at.module}"
                deps << [at.group, at.module, at.version]
            } else if (variant && !variant.files) {
                redirect[ga] = ''
                variant.dependencies?.each { d -> deps << [d.group, d.module, d.version?.requires ?: d.version?.strictly ?: d.version?.prefers] }
            }
        }
        if (!redirect.containsKey(ga)) {
            def desc = repoSystem.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new DefaultArtifact(g, a, 'pom', v), repos, null))
            desc.dependencies.findAll { !it.optional && it.scope in ['compile', 'runtime', ''] }.each { d ->
                deps << [d.artifact.groupId, d.artifact.artifactId, plain(d.artifact.version)]
            }
        }
        deps.each { dg, da, dv ->
            def k = "$dg:$da"
            def want = pin(dg, da) ?: dv
            if (!want) return
            if (!versions[k] || (!pin(dg, da) && newer(want, versions[k]))) { versions[k] = want; changed = true }
        }
    }
}

// unpack and collect class path entries and library res
versions.each { ga, v ->
    if (redirect.containsKey(ga)) return
    def (g, a) = ga.split(':')
    def aar = tryResolve(g, a, 'aar', v)
    if (aar) {
        def dir = new File(out, "aars/$g-$a")
        if (!new File(dir, 'AndroidManifest.xml').exists() || !new File(dir, aar.name).exists() || dir.lastModified() < aar.lastModified()) {
            dir.deleteDir(); dir.mkdirs()
            def zip = new ZipFile(aar)
            zip.entries().each { e ->
                if (e.directory) return
                def f = new File(dir, e.name); f.parentFile.mkdirs()
                f.withOutputStream { os -> os << zip.getInputStream(e) }
            }
            zip.close(); new File(dir, aar.name).text = ''
        }
        if (new File(dir, 'classes.jar').exists()) classpath << [ga, new File(dir, 'classes.jar')]
        new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { classpath << ["$ga:${it.name}", it] }
        def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }
        if (pkg) libPackages << pkg
        def res = new File(dir, 'res')
        if (res.isDirectory() && res.list().length > 0) libRes << [pkg, res, "$g-$a-$v"]
    } else {
        def jar = tryResolve(g, a, 'jar', v)
        if (jar) classpath << [ga, jar]
    }
}

resolved.text = ([key] + classpath.collect { "jar\t${it[0]}\t${it[1]}" } + libRes.collect { "res\t${it[0]}\t${it[1]}\t${it[2]}" } +
    libPackages.collect { "pkg\t$it" }).join('\n')
}

// 2. sources less the files README.md leaves out, plus stubs/
def readme = new File(base, 'README.md').text
def leftOut = [] as Set
def section = readme.find(/(?s)<!-- left-out:start -->(.*?)<!-- left-out:end -->/) { all, body -> body }
section?.readLines()?.each { l -> def m = l =~ /^- `([^`]+)`/; if (m.find()) leftOut << m.group(1) }
def srcIn = new File(base, 'src/main/java')
def srcOut = new File(project.build.directory, 'src-main')
srcOut.deleteDir()
// classes of files that left the build (or of removed stand-ins) must not linger
new File(project.build.outputDirectory).deleteDir()
srcIn.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcIn.toPath().relativize(f.toPath()).toString()
    if (rel in leftOut) return
    def t = new File(srcOut, rel); t.parentFile.mkdirs()
    java.nio.file.Files.copy(f.toPath(), t.toPath())
}

// stand-ins and replacements of outside code and servers (see README) compile with the app
def stubs = new File(base, 'stubs')
if (stubs.isDirectory()) stubs.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (!(f.name.endsWith('.kt') || f.name.endsWith('.java'))) return
    def t = new File(srcOut, 'stubs/' + stubs.toPath().relativize(f.toPath())); t.parentFile.mkdirs()
    java.nio.file.Files.copy(f.toPath(), t.toPath())
}

// 3. resources
def frameworkRes = '/usr/share/android-framework-res/framework-res.apk'
def frameworkNames = new File(out, 'framework-names.txt')
if (!frameworkNames.exists()) {
    def names = [] as Set
    "aapt dump resources $frameworkRes".execute().text.eachLine { l ->
        def m = l =~ /spec resource 0x[0-9a-f]+ android:(\w+)\/(\S+):/
        if (m.find()) names << "${m.group(1)}/${m.group(2)}"
    }
    frameworkNames.text = names.join('\n')
}
def known = frameworkNames.readLines() as Set
// android-all's public android.R entries that API 29's framework-res lacks, at their real ids
def extraApk = new File(out, 'android-extra.apk')
if (!extraApk.exists()) {
    def allJar = project.artifacts.find { it.artifactId == 'android-all' }.file
    def cl = new URLClassLoader([allJar.toURI().toURL()] as URL[], (ClassLoader) null)
    def pub = new StringBuilder(), defs = new StringBuilder()
    ['attr', 'color', 'dimen', 'style', 'drawable', 'string', 'id', 'integer', 'bool', 'array', 'layout', 'anim', 'interpolator', 'animator', 'fraction', 'mipmap', 'plurals', 'raw', 'xml', 'transition'].each { type ->
        def cls
        try { cls = Class.forName("android.R\$$type", false, cl) } catch (ClassNotFoundException ignored) { return }
        def fields = cls.fields.findAll { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == int }
        def typeBytes = fields.collect { (it.getInt(null) >> 16) & 0xff }.countBy { it }
        def typeByte = typeBytes.max { it.value }?.key
        fields.each { f ->
            def id = f.getInt(null)
            if (((id >> 16) & 0xff) != typeByte || known.contains("$type/${f.name}".toString())) return
            pub << "<public type=\"$type\" name=\"${f.name}\" id=\"${String.format('0x%08x', id)}\"/>\n"
            switch (type) {
                case 'attr': defs << (f.name == 'lStar' ? "<attr name=\"${f.name}\" format=\"float\"/>\n" : "<attr name=\"${f.name}\"/>\n"); break
                case 'color': defs << "<color name=\"${f.name}\">#ff808080</color>\n"; break
                case 'dimen': defs << "<dimen name=\"${f.name}\">0dp</dimen>\n"; break
                case 'style': defs << "<style name=\"${f.name}\"/>\n"; break
                case 'string': defs << "<string name=\"${f.name}\"></string>\n"; break
                case 'integer': defs << "<integer name=\"${f.name}\">0</integer>\n"; break
                case 'bool': defs << "<bool name=\"${f.name}\">false</bool>\n"; break
                default: defs << "<item type=\"$type\" name=\"${f.name}\">@null</item>\n"
            }
        }
    }
    def xdir = new File(out, 'android-extra'); xdir.deleteDir(); new File(xdir, 'res/values').mkdirs()
    new File(xdir, 'res/values/public.xml').text = "<resources>\n$pub$defs</resources>\n"
    new File(xdir, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>'
    def p = ['aapt', 'package', '-f', '-x', '-M', "$xdir/AndroidManifest.xml", '-S', "$xdir/res", '-F', extraApk.path].execute()
    def e = new StringBuffer(); p.consumeProcessErrorStream(e); p.inputStream.text
    if (p.waitFor() != 0) throw new RuntimeException("aapt (android extras) failed:\n$e")
    cl.close()
}
def fixDir = new File(out, 'libres')
def fixedRes = []
libRes.each { pkg, res, name ->
    def dst = new File(fixDir, "$name/res")
    fixedRes << dst
    if (dst.exists()) return
    def ids = [] as Set
    res.eachFileRecurse(groovy.io.FileType.FILES) { f -> if (f.name.endsWith('.xml')) (f.text =~ /@\+id\/(\w+)/).each { ids << it[1] } }
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = res.toPath().relativize(f.toPath()).toString()
        def t = new File(dst, rel); t.parentFile.mkdirs()
        if (!f.name.endsWith('.xml')) { java.nio.file.Files.copy(f.toPath(), t.toPath()); return }
        def x = f.text
        // syntax aapt v1 rejects
        x = x.replaceAll(/<id name="(\w+)"\s*\/>/, '<item type="id" name="$1"/>')
        x = x.replaceAll(/<id name="(\w+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
        x = x.replaceAll(/(?s)<macro name=.*?<\/macro>/, '')
        x = x.replaceAll(/<dimen name="(\w+)">[0-9.]+%<\/dimen>/, '<item name="$1" type="dimen" format="float">0.3</item>')
        x = x.replaceAll(/@macro\/\w+/, '@null')
        x = x.replaceAll(/(?s)(<declare-styleable[^>]*>)(.*?)(<\/declare-styleable>)/) { all, open, body, close ->
            def seen = [] as Set
            def b = body.replaceAll(/(?s)<attr\b[^>]*?\bname="([\w:]+)"[^>]*?(\/>|>.*?<\/attr>)/) { a2, n, tail ->
                if (!seen.add(n)) return ''
                n.startsWith('android:') ? "<attr name=\"$n\"/>" : a2
            }
            open + b + close
        }
        x = x.replaceAll(/@id\/(\w+)/) { all, n -> ids.contains(n) ? '@+id/' + n : all }
        t.text = x
    }
}

def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appRes = new File(base, 'src/main/res')
def assets = new File(base, 'src/main/assets')
def apk = new File(out, 'resources.ap_')
def appPkg = 'com.telvero.android'
def rJar = new File(out, 'r.jar')
def inputs = [manifest.path + manifest.lastModified()]
[appRes, assets].findAll { it.isDirectory() }.each { d -> d.eachFileRecurse(groovy.io.FileType.FILES) { inputs << it.path + it.lastModified() } }
def resStamp = new File(out, 'res.stamp')
def resKey = (inputs.sort().join('\n') + key + new File(base, 'tools/android.groovy').text).md5()
if (!rJar.exists() || !resStamp.exists() || resStamp.text != resKey) {
def gen = new File(out, 'gen')
gen.deleteDir(); gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.path,
           '-I', frameworkRes, '-I', extraApk.path, '-J', gen.path, '-F', apk.path, '--min-sdk-version', '24', '--target-sdk-version', '34']
// aapt v1 has no res/navigation: the graphs are staged as res/xml and R.navigation gets their ids
def navNames = []
if (appRes.isDirectory()) {
    def staged = new File(out, 'app-res'); staged.deleteDir()
    def ids = [] as Set
    appRes.eachFileRecurse(groovy.io.FileType.FILES) { f -> if (f.name.endsWith('.xml')) (f.text =~ /@\+id\/(\w+)/).each { ids << it[1] } }
    appRes.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = appRes.toPath().relativize(f.toPath()).toString()
        if (rel.startsWith('navigation/')) { navNames << f.name.replaceAll(/\.xml$/, ''); rel = 'xml/' + rel.substring(11) }
        def t = new File(staged, rel); t.parentFile.mkdirs()
        if (f.name.endsWith('.xml')) t.text = f.text.replace('@navigation/', '@xml/').replaceAll(/@id\/(\w+)/) { all, n -> ids.contains(n) ? '@+id/' + n : all } else java.nio.file.Files.copy(f.toPath(), t.toPath())
    }
    cmd += ['-S', staged.path]
}
fixedRes.each { cmd += ['-S', it.path] }
if (assets.isDirectory()) cmd += ['-A', assets.path]
// the libraries' assets (e.g. threetenabp's time-zone data)
new File(out, 'aars').listFiles()?.sort()?.each { d -> def a = new File(d, 'assets'); if (a.isDirectory()) cmd += ['-A', a.path] }
def proc = cmd.execute()
def errText = new StringBuffer(); proc.consumeProcessErrorStream(errText); proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$errText")

def rJava = new File(gen, appPkg.replace('.', '/') + '/R.java').text
if (navNames) {
    // a graph's root id often has the graph's name too: take the value from R.xml alone
    def xmlClass = rJava.find(/(?s)public static final class xml \{.*?\n    \}/) ?: ''
    def nav = navNames.collect { n -> (xmlClass =~ /public static final int ${n}=(0x[0-9a-f]+);/).with { it.find() ? "        public static final int ${n}=${it.group(1)};\n" : '' } }.join()
    rJava = rJava.replaceFirst(/public final class R \{\n/, "public final class R {\n    public static final class navigation {\n${nav}    }\n")
}
def rSrc = new File(out, 'r-src'); rSrc.deleteDir()
def rFiles = []
(libPackages + ['com.telvero.android.marketplace']).each { p ->
    def f = new File(rSrc, p.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
    f.text = rJava.replaceFirst(/package [\w.]+;/, "package $p;"); rFiles << f
}
def appR = new File(rSrc, appPkg.replace('.', '/') + '/R.java'); appR.parentFile.mkdirs(); appR.text = rJava; rFiles << appR
def rClasses = new File(out, 'r-classes'); rClasses.deleteDir(); rClasses.mkdirs()
def javac = ToolProvider.systemJavaCompiler
def fm = javac.getStandardFileManager(null, null, null)
if (!javac.getTask(null, fm, null, ['-d', rClasses.path, '-nowarn', '-proc:none'], null, fm.getJavaFileObjectsFromFiles(rFiles)).call())
    throw new RuntimeException('R classes did not compile')

rJar.delete()
new java.util.jar.JarOutputStream(new FileOutputStream(rJar)).withCloseable { jos ->
    rClasses.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        jos.putNextEntry(new java.util.jar.JarEntry(rClasses.toPath().relativize(f.toPath()).toString().replace('\\', '/')))
        jos << f.bytes
        jos.closeEntry()
    }
}
resStamp.text = resKey
}

// Robolectric's config
def cfgDir = new File(project.build.directory, 'test-config/com/android/tools'); cfgDir.mkdirs()
new File(cfgDir, 'test_config.properties').text =
    "android_merged_manifest=${manifest.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\nandroid_custom_package=$appPkg\n"

// class paths
def arts = new LinkedHashSet(project.artifacts)
def handler = new org.apache.maven.artifact.handler.DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def addArt = { String id, File f ->
    def parts = id.split(':')
    def art = new org.apache.maven.artifact.DefaultArtifact(parts[0], parts[1] + (parts.length > 2 ? '-' + parts[2] : ''), '0', 'compile', 'jar', null, handler)
    art.file = f
    def same = arts.find { it.groupId == art.groupId && it.artifactId == art.artifactId }
    if (same) { if (same.file?.name?.endsWith('.jar')) { same.scope = 'compile'; return }; arts.remove(same) }
    arts << art
}
classpath.each { id, f -> addArt(id, f) }
addArt('local:r-classes', rJar)
project.setResolvedArtifacts(arts)
log.info("android: ${classpath.size()} library jars, ${fixedRes.size()} library res folders, ${leftOut.size()} files left out")
