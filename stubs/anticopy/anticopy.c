/*
 * Stand-in for the native library "anticopy" (libanticopy.so), which cannot be had.
 * It serves com.ir.gc.CustomContentProvider: each value is kept in memory under package,
 * device id, key and conID, and given back for the same four; a null string is taken as empty.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

struct entry {
	char *name; /* package, device id, key and conID joined by '\n' */
	char *value;
	struct entry *next;
};

static struct entry *entries;

static char *dup_str(JNIEnv *env, jstring s) {
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : "";
	char *r = strdup(c);
	if (s)
		(*env)->ReleaseStringUTFChars(env, s, c);
	return r;
}

static char *make_name(JNIEnv *env, jstring pkg, jstring dev, jstring key, jstring conID) {
	jstring parts[4] = { pkg, dev, key, conID };
	char *name = strdup("");
	for (int i = 0; i < 4; i++) {
		char *p = dup_str(env, parts[i]);
		name = realloc(name, strlen(name) + strlen(p) + 2);
		strcat(strcat(name, p), "\n");
		free(p);
	}
	return name;
}

static struct entry *find(const char *name) {
	for (struct entry *e = entries; e; e = e->next)
		if (!strcmp(e->name, name))
			return e;
	return NULL;
}

JNIEXPORT jint JNICALL Java_com_ir_gc_CustomContentProvider_nSetContentValue(JNIEnv *env, jclass cls,
		jstring pkg, jstring dev, jstring key, jstring conID, jstring value) {
	char *name = make_name(env, pkg, dev, key, conID);
	struct entry *e = find(name);
	if (e) {
		free(name);
		free(e->value);
	} else {
		e = malloc(sizeof *e);
		e->name = name;
		e->next = entries;
		entries = e;
	}
	e->value = dup_str(env, value);
	return 0;
}

JNIEXPORT jstring JNICALL Java_com_ir_gc_CustomContentProvider_nGetContentValue(JNIEnv *env, jclass cls,
		jstring pkg, jstring dev, jstring key, jstring conID) {
	char *name = make_name(env, pkg, dev, key, conID);
	struct entry *e = find(name);
	free(name);
	return e ? (*env)->NewStringUTF(env, e->value) : NULL;
}
