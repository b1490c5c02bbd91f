// Stands in for Dropbox's shared file links. A share link /dropbox/s/<path> answers with a 302 to
// /dropbox/files/<path>?dl=0, as Dropbox does; the app turns that into ?dl=1 and downloads the file,
// which is read from the folder DROPBOX_ROOT (default .data/dropbox).
const path = require('path');
const express = require('express');

const root = path.resolve(process.env.DROPBOX_ROOT || path.join(__dirname, '.data', 'dropbox'));
const router = express.Router();

router.get('/s/*', (req, res) => {
  const filePath = req.path.slice('/s/'.length);
  res.redirect(302, `${req.protocol}://${req.get('host')}${req.baseUrl}/files/${filePath}?dl=0`);
});

router.get('/files/*', (req, res) => {
  if (req.query.dl === '1') res.attachment(path.basename(req.params[0]));
  res.sendFile(req.params[0], { root, dotfiles: 'allow' }, err => {
    if (err && !res.headersSent) res.status(404).type('text/plain').send('Not found');
  });
});

module.exports = router;
