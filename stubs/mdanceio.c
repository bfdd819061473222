/* Stand-in for the native renderer library that _UniFFILib loads: it keeps what each proxy is
 * given and prints a line a frame to stderr, but draws nothing. */
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct { int32_t capacity, len; uint8_t *data; } RustBuffer;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;
typedef struct { int32_t width, height, models, motions, textures, bound, playing, frame; } Proxy;

RustBuffer ffi_mdanceio_acef_rustbuffer_alloc(int32_t size, RustCallStatus *status) {
    return (RustBuffer){ size, 0, malloc(size + 1) };
}

void ffi_mdanceio_acef_rustbuffer_free(RustBuffer buf, RustCallStatus *status) { free(buf.data); }

static void fail(RustCallStatus *status, int8_t code, const char *message) {
    int32_t len = strlen(message);
    status->code = code;
    status->error_buf = (RustBuffer){ len, len, (uint8_t *)strdup(message) };
}

/* Frees a sequence and returns its count, or -1 with code 2 when the buffer's length disagrees. */
static int32_t count(RustBuffer buf, int32_t item_size, RustCallStatus *status) {
    uint8_t *d = buf.data;
    int64_t n = buf.len < 4 ? -1 : (int64_t)d[0] << 24 | d[1] << 16 | d[2] << 8 | d[3];
    free(d);
    if (n >= 0 && buf.len == 4 + n * item_size) return n;
    if (!status->code) fail(status, 2, "malformed buffer");
    return -1;
}

Proxy *mdanceio_acef_AndroidProxy_new(int32_t width, int32_t height, RustCallStatus *status) {
    Proxy *p = malloc(sizeof *p);
    *p = (Proxy){ width, height };
    return p;
}

void ffi_mdanceio_acef_AndroidProxy_object_free(Proxy *p, RustCallStatus *status) { free(p); }

void mdanceio_acef_AndroidProxy_redraw(Proxy *p, RustCallStatus *status) {
    fprintf(stderr, "frame %d at %dx%d: %d models, %d motions, %d textures (%d bound), %s\n", ++p->frame,
            p->width, p->height, p->models, p->motions, p->textures, p->bound, p->playing ? "playing" : "stopped");
}

void mdanceio_acef_AndroidProxy_redraw_from(Proxy *p, RustBuffer model_world, RustBuffer camera_view,
                                            RustBuffer camera_projection, RustCallStatus *status) {
    int32_t a = count(model_world, 4, status), b = count(camera_view, 4, status), c = count(camera_projection, 4, status);
    char message[80];
    snprintf(message, sizeof message, "matrices need 16 floats each, got %d, %d and %d", a, b, c);
    if (status->code) return;
    if (a != 16 || b != 16 || c != 16) fail(status, 2, message);
    else mdanceio_acef_AndroidProxy_redraw(p, status);
}

void mdanceio_acef_AndroidProxy_play(Proxy *p, RustCallStatus *status) { p->playing = 1; }

void mdanceio_acef_AndroidProxy_load_model(Proxy *p, RustBuffer data, RustCallStatus *status) {
    int32_t n = count(data, 1, status);
    if (n == 0) fail(status, 1, "model data is empty");
    else if (n > 0) p->models++;
}

void mdanceio_acef_AndroidProxy_load_model_motion(Proxy *p, RustBuffer data, RustCallStatus *status) {
    int32_t n = count(data, 1, status);
    if (n >= 0 && (!p->models || !n)) fail(status, 1, p->models ? "motion data is empty" : "no model loaded");
    else if (n > 0) p->motions++;
}

void mdanceio_acef_AndroidProxy_load_texture(Proxy *p, RustBuffer key, RustBuffer data, int8_t update_bind,
                                             RustCallStatus *status) {
    free(key.data);
    if (count(data, 1, status) < 0) return;
    p->textures++;
    p->bound += update_bind;
}

void mdanceio_acef_AndroidProxy_update_bind_texture(Proxy *p, RustCallStatus *status) { p->bound = p->textures; }
